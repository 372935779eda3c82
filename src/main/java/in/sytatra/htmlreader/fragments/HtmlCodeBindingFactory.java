/*
 * Builds the HTML-code screen's view binding from its inflated root, as a one-argument function
 * for a binding delegate. It requires a WebView with id codeView and a progress bar, throws a
 * NullPointerException naming the first missing id, and casts the root to ConstraintLayout.
 */
package in.sytatra.htmlreader.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import databinding.FragmentHtmlCodeBinding;

import kotlin.jvm.functions.Function1;

import in.vineetsirohi.htmlreader.R;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class HtmlCodeBindingFactory extends FunctionReferenceImpl implements Function1 {
    public static final HtmlCodeBindingFactory INSTANCE;
    
    static {
        INSTANCE = new HtmlCodeBindingFactory();
    }
    
    public HtmlCodeBindingFactory() {
        // Arity 1 and FragmentHtmlCodeBinding.bind are recorded as this reference's target.
        super(1, FragmentHtmlCodeBinding.class, "bind", "bind(Landroid/view/View;)Lin/sytatra/htmlreader/databinding/FragmentHtmlCodeBinding;", 0);
    }
    
    @Override
    public Object invoke(Object o) {
        final View view = (View) o;
        // View.findViewById also matches the root itself, unlike a search of the children only.
        final WebView webView = (WebView) view.findViewById(R.id.codeView);
        if (webView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.codeView)));
        }
        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.progressBar)));
        }
        return new FragmentHtmlCodeBinding((ConstraintLayout) view, webView, progressBar);
    }
}
