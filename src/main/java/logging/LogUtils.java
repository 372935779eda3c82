/*
 * Writes debug-level messages; a null context falls back to the fixed tag HtmlReader instead of
 * throwing.
 */
package logging;

import android.content.Context;
import android.util.Log;

/**
 * The app's debug log. The context names the caller's package in the tag.
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void log(Context context, String message) {
        Log.d(context == null ? "HtmlReader" : context.getPackageName(), message);
    }
}
