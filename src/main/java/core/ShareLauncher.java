/*
 * Opens the system share chooser with a plain-text subject and body; bits in mask can replace
 * either of the given values.
 */
package core;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares the app's store link.
 */
public final class ShareLauncher {

    private ShareLauncher() {
    }

    /**
     * Bit 0x2 of mask takes the app's name as subject, bit 0x4 its store link as text.
     */
    public static void shareApp(Activity activity, String subject, String text, int mask) {
        // For example, mask 6 replaces both the subject and the text, while mask 0 sends them as
        // given.
        if ((mask & 2) != 0) {
            subject = FeedbackLauncher.getApplicationName(activity);
        }
        if ((mask & 4) != 0) {
            text = FeedbackLauncher.STORE_URL + activity.getPackageName();
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // A null title gives the chooser its default heading.
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
