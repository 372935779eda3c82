/*
 * Registered on the reader WebView's tree observer, it runs before every frame until the page has
 * content.
 */
package web;

import android.view.ViewTreeObserver;
import android.webkit.WebView;

import app.history.ScrollInfoItem;

import in.sytatra.htmlreader.fragments.HtmlFragment;

/**
 * Scrolls the reader to a saved position once its page has a height, then removes itself.
 */
public final class PagePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final HtmlFragment fragment;
    public final ScrollInfoItem scrollInfo;

    public PagePreDrawListener(HtmlFragment fragment, ScrollInfoItem scrollInfo) {
        this.fragment = fragment;
        this.scrollInfo = scrollInfo;
    }

    @Override
    public boolean onPreDraw() {
        WebView webView = fragment.getHtmlWebview();
        // Until the page has a height, the listener stays registered and checks again on the next
        // frame. The saved position is narrowed to int before scrolling.
        if (webView.getContentHeight() > 0) {
            webView.scrollTo(0, (int) scrollInfo.scrollPos);
            webView.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        // Returning true never cancels the frame being drawn.
        return true;
    }
}
