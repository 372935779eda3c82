/*
 * Returns an editor on the context's default shared preferences, so callers can chain puts and
 * then apply.
 */
package app.ratings;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import kotlin.jvm.internal.Intrinsics;

public abstract class PreferenceUtils {

    public static SharedPreferences.Editor editPreferences(Context context, String tag) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Throws if the preferences object is null, using the tag as the expression name in the
        // message.
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, tag);
        return sharedPreferences.edit();
    }
}
