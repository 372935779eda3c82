/*
 * Mirrors the WebView's load progress into the activity's progress bar, reading the bar through
 * the activity's binding on each callback.
 */
package handlers;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import incom.sytatra.firebase.quit_app.WebviewActivity;

/**
 * Shows WebviewActivity's loading progress in its progress bar and hides the bar once the page is
 * loaded.
 */
public final class GamezopWebChromeClient extends WebChromeClient {

    public final WebviewActivity activity;

    public GamezopWebChromeClient(WebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        LinearProgressIndicator progressbar = activity.getBinding().progressbar;
        progressbar.setProgress(newProgress);
        // Progress runs from 0 to 100: at 40 the bar shows with a value of 40, and at 100 it is
        // hidden.
        progressbar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
    }
}
