/*
 * Overrides no callback, so every WebChromeClient method keeps its default behaviour; the activity
 * is only stored.
 */
package ui;

import android.app.Activity;
import android.webkit.WebChromeClient;

/**
 * UnlockArticlesActivity's WebChromeClient: the WebView's default handling of page dialogs,
 * titles and progress.
 */
public final class ChromeClient extends WebChromeClient {

    public final Activity activity;

    public ChromeClient(Activity activity) {
        this.activity = activity;
    }
}
