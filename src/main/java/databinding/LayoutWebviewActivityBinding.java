package databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * Binding of layout layout_webview_activity, built by DelegateSupplier kind 3 for WebviewActivity.
 */
public final class LayoutWebviewActivityBinding implements ViewBinding {

    public final ConstraintLayout root;
    public final AppBarLayout appbar;
    public final LinearProgressIndicator progressbar;
    public final Toolbar toolbar;
    public final WebView webview;

    public LayoutWebviewActivityBinding(ConstraintLayout root, AppBarLayout appbar,
            LinearProgressIndicator progressbar, Toolbar toolbar, WebView webview) {
        this.root = root;
        this.appbar = appbar;
        this.progressbar = progressbar;
        this.toolbar = toolbar;
        this.webview = webview;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
