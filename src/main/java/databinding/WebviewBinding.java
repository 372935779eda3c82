/*
 * A plain holder for five views. It is left non-final so a layout-specific subclass can pass its
 * views up; the constructor stores them as given, and getRoot returns the root layout.
 */
package databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * WebviewActivity's binding of layout layout_webview_activity, as LayoutWebviewActivityBinding
 * builds it.
 */
public class WebviewBinding implements ViewBinding {

    /**
     * The fields are public and final, so the activity and its WebView clients read them directly,
     * and they never change after construction.
     */
    public final ConstraintLayout root;
    public final AppBarLayout appbar;
    public final LinearProgressIndicator progressbar;
    public final Toolbar toolbar;
    public final WebView webView;

    public WebviewBinding(ConstraintLayout root, AppBarLayout appbar,
            LinearProgressIndicator progressbar, Toolbar toolbar, WebView webView) {
        this.root = root;
        this.appbar = appbar;
        this.progressbar = progressbar;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
