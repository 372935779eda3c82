/*
 * Static helpers that send the user to a store page and read the app's label for titles and
 * subjects. Every store action ends in openApp, which tries the market: scheme first and falls
 * back to the web page.
 */
package core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import in.vineetsirohi.htmlreader.R;

/**
 * Store pages and the app's name for the rating, feedback, update and house-ad actions.
 */
public final class FeedbackLauncher {

    public static final String STORE_URL = "https://play.google.com/store/apps/details?id=";

    private FeedbackLauncher() {
    }

    /** Opens this app's store page, where an update can be installed. */
    public static void launch(Context context) {
        openApp(context, context.getPackageName());
    }

    /** Opens this app's store page for a rating. */
    public static void rateApp(Context context) {
        launch(context);
    }

    /** Opens the store page of the given package, on the web when no store app is present. */
    public static void openApp(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // NEW_TASK lets the intent be started from a context that is not an activity, such as the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The same intent is reused with only its data replaced, so the action and the
            // NEW_TASK flag carry over; if nothing handles the web link either, this second
            // startActivity throws.
            context.startActivity(intent.setData(Uri.parse(STORE_URL + packageName)));
        }
    }

    public static String getApplicationName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getLogTag(Context context) {
        return getApplicationName(context);
    }

    public static String getFeedbackSubject(Context context) {
        return context.getString(R.string.feedback_subject, getApplicationName(context));
    }
}
