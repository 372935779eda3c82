/*
 * Inflates unlock_articles unattached and looks up the WebView and the two text views once, in the
 * private constructor, so callers can reach them as fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import in.vineetsirohi.htmlreader.R;

/**
 * Binding of layout unlock_articles: the WebView between a header and a footer.
 */
public final class UnlockArticlesBinding implements ViewBinding {

    public final View root;
    public final WebView webView;
    public final TextView header;
    public final TextView footer;

    private UnlockArticlesBinding(View root) {
        this.root = root;
        webView = root.findViewById(R.id.webView);
        header = root.findViewById(R.id.header);
        footer = root.findViewById(R.id.footer);
    }

    public static UnlockArticlesBinding inflate(LayoutInflater inflater) {
        // No parent is passed, so the caller must add the returned root to a window or a container
        // before it can show.
        return new UnlockArticlesBinding(inflater.inflate(R.layout.unlock_articles, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
