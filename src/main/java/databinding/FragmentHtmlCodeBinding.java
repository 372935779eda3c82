/*
 * Holds a ConstraintLayout root, its WebView and its progress bar, all supplied by the caller. The
 * root stays private and is reached only through getRoot.
 */
package databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of fragment_html_code. */
public final class FragmentHtmlCodeBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final WebView codeView;
    public final ProgressBar progressBar;

    public FragmentHtmlCodeBinding(ConstraintLayout rootView, WebView codeView, ProgressBar progressBar) {
        this.rootView = rootView;
        this.codeView = codeView;
        this.progressBar = progressBar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
