/*
 * Gives subclasses a shared webView field and a find bar that initSearchBar wires up from the
 * view's ids. Typing searches every child of the WebView's parent, and the search menu item only
 * reveals the bar. A subclass must assign webView before the user types, and must call
 * initSearchBar before the search item is chosen.
 */
package reader;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.core.view.ViewGroupKt;
import androidx.fragment.app.Fragment;

import app.listeners.DialogClickListener;
import app.listeners.MultiActionClickListener;
import app.listeners.NavigationClickListener;

import in.vineetsirohi.htmlreader.R;

import java.util.Iterator;

/**
 * A screen of WebViews with a find-in-page bar: the text finds in every WebView of the container,
 * next, previous and close act through the app's click listeners.
 */
public abstract class SearchBarFragment extends Fragment {
    public WebView webView;
    public View searchContainer;

    public SearchBarFragment(int layoutId) {
        super(layoutId);
    }

    public final WebView getWebView() {
        return webView;
    }

    /**
     * Returns the same field as getWebView.
     */
    public final WebView getHtmlWebview() {
        return webView;
    }

    /**
     * The WebView's parent, which holds only WebViews.
     */
    public final ViewGroup getWebViewContainer() {
        // Throws NullPointerException while webView has not been set.
        return (ViewGroup) webView.getParent();
    }

    public final void initSearchBar(View view) {
        searchContainer = view.findViewById(R.id.searchContainer);
        ((EditText) view.findViewById(R.id.searchText)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Each child is cast to WebView, so a child that is not a WebView throws
                // ClassCastException. Every WebView gets the whole current text and finds its
                // matches asynchronously.
                Iterator<View> iterator = ViewGroupKt.getChildren(getWebViewContainer()).iterator();
                while (iterator.hasNext()) {
                    ((WebView) iterator.next()).findAllAsync(text.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable text) {
            }
        });
        view.findViewById(R.id.searchNext).setOnClickListener(new MultiActionClickListener(this));
        view.findViewById(R.id.searchPrevious).setOnClickListener(new NavigationClickListener(this));
        view.findViewById(R.id.searchClose).setOnClickListener(new DialogClickListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.search) {
            // searchContainer is set by initSearchBar; before that call, this line throws
            // NullPointerException.
            searchContainer.setVisibility(View.VISIBLE);
            return true;
        }
        // Other items get Fragment's default handling.
        return super.onOptionsItemSelected(item);
    }
}
