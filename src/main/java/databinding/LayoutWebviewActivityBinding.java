/*
 * Adds no fields and no behaviour: the constructor passes its five views to WebviewBinding, so
 * code typed against the base class sees the same root, app bar, progress bar, toolbar and
 * WebView.
 */
package databinding;

import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * Binding of layout layout_webview_activity, built by DelegateSupplier kind 3 for WebviewActivity,
 * which reads it as a WebviewBinding.
 */
public final class LayoutWebviewActivityBinding extends WebviewBinding {

    public LayoutWebviewActivityBinding(ConstraintLayout root, AppBarLayout appbar,
            LinearProgressIndicator progressbar, Toolbar toolbar, WebView webView) {
        super(root, appbar, progressbar, toolbar, webView);
    }
}
