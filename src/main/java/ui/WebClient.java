/*
 * Adds no override to WebViewClient and only keeps the activity it was built with.
 */
package ui;

import android.app.Activity;
import android.webkit.WebViewClient;

/**
 * UnlockArticlesActivity's WebViewClient: links the page follows load in the same WebView.
 */
public final class WebClient extends WebViewClient {

    public final Activity activity;

    public WebClient(Activity activity) {
        this.activity = activity;
    }
}
