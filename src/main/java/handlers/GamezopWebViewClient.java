/*
 * Only onPageStarted is overridden, and it only shows the progress bar; GamezopWebChromeClient
 * hides the bar again once progress reaches 100.
 */
package handlers;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import incom.sytatra.firebase.quit_app.WebviewActivity;

/**
 * Keeps WebviewActivity's links in its WebView and shows the progress bar while a page loads.
 */
public final class GamezopWebViewClient extends WebViewClient {

    public final WebviewActivity activity;

    public GamezopWebViewClient(WebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The bar is made visible at every page start, so a new load shows it even after an
        // earlier load has hidden it.
        activity.getBinding().progressbar.setVisibility(View.VISIBLE);
    }
}
