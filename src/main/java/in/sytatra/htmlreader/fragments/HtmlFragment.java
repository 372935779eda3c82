/*
 * Loads pages into a WebView through loadPage, which records the url in pageUrl and asks the
 * history view model about it, and saves that url with its title and scroll offset whenever the
 * fragment pauses. Observers on both activity-scoped view models are registered once per view, and
 * the history observer opens the last page only on a start without an intent url. The menu acts on
 * pageUrl: it toggles the page as a favourite or opens the source screen, and leaves search to
 * SearchBarFragment.
 */
package in.sytatra.htmlreader.fragments;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelLazy;
import androidx.navigation.fragment.NavHostFragment;

import app.core2.RecordCallback;
import app.core2.SwitchCallback;
import app.history.HistoryItem;
import app.history.HistoryViewModel;
import app.transport.CallbackHandler;

import htmlreader.source.HtmlViewModel;

import in.vineetsirohi.htmlreader.R;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

import reader.SearchBarFragment;

/**
 * The reader: shows the page that HtmlViewModel's url names, keeps its place in history and
 * favourites, and opens its source. Both view models belong to the activity.
 */
public final class HtmlFragment extends SearchBarFragment {
    public String pageUrl;
    public boolean initialLoad = true;
    public MenuItem favouriteItem;
    public final Lazy<HtmlViewModel> htmlViewModel;
    public final Lazy<HistoryViewModel> historyViewModel;

    public HtmlFragment() {
        super(R.layout.fragment_html);
        // Both view models are looked up lazily in the activity's store, so requireActivity runs
        // only on the first getValue, after attach. Every fragment of the activity that does the
        // same gets the same instances.
        htmlViewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(HtmlViewModel.class),
                () -> requireActivity().getViewModelStore(),
                () -> requireActivity().getDefaultViewModelProviderFactory());
        historyViewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(HistoryViewModel.class),
                () -> requireActivity().getViewModelStore(),
                () -> requireActivity().getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without this call, the fragment's onCreateOptionsMenu and onOptionsItemSelected are
        // never called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // webView must be set before anyone types in the find bar, which searches the children of
        // webView's parent.
        webView = view.findViewById(R.id.webView);
        // A new view shows no page yet, so nothing of it is saved before the next load.
        pageUrl = null;
        ProgressBar progressBar = view.findViewById(R.id.progressBar);
        initSearchBar(view);
        WebSettings settings = webView.getSettings();
        // File access lets the reader open file:// pages and the cached MHT copy.
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar shows only in the middle of a load: at 45 it is visible, at 0 or 100 it
                // is hidden.
                progressBar.setVisibility(newProgress > 0 && newProgress < 100 ? View.VISIBLE : View.GONE);
                progressBar.setProgress(newProgress);
            }
        });

        // Observers tied to the view lifecycle stop with this view and are added again for the
        // next view, so a recreated view never receives duplicate callbacks.
        LifecycleOwner owner = getViewLifecycleOwner();
        htmlViewModel.getValue().urlLiveData.observe(owner, new CallbackHandler(this));
        getHistoryViewModel().scrollState.observe(owner, new RecordCallback(this));
        getHistoryViewModel().favouriteState.observe(owner, new SwitchCallback(this));
        // The last page read opens only while no url has been asked for: the starting intent's url
        // is posted by handleIntent and may still be on its way when the last item arrives.
        getHistoryViewModel().historyState.observe(owner, (Observer<Object>) item -> {
            if (initialLoad && requireActivity().getIntent().getData() == null) {
                // The emitted value is cast to HistoryItem, so historyState must carry only
                // HistoryItem values here.
                loadPage(((HistoryItem) item).url);
            }
        });
    }

    @Override
    public void onPause() {
        // Every pause saves the current page's place, so leaving the screen or the app keeps the
        // latest scroll offset.
        savePageScroll();
        super.onPause();
    }

    public final HistoryViewModel getHistoryViewModel() {
        return historyViewModel.getValue();
    }

    public final void loadPage(String url) {
        // pageUrl changes before the load starts, so a pause, a favourite toggle or a source view
        // during loading all act on the new url.
        pageUrl = url;
        webView.loadUrl(url);
        getHistoryViewModel().getPageInfo(url);
    }

    /**
     * Records the current page in history with its scroll position.
     */
    public final void savePageScroll() {
        // With no page loaded yet, as on a fresh view, nothing is saved.
        if (pageUrl != null) {
            getHistoryViewModel().savePageInfo(pageUrl, webView.getTitle(), webView.getScrollY());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.html_fragment_menu, menu);
        // Kept so the favourite item can be reached later; it stays null until the menu has been
        // created.
        favouriteItem = menu.findItem(R.id.favourite);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both actions need a current page. With pageUrl null they fall through to the superclass,
        // which handles only the search item.
        if (pageUrl != null && item.getItemId() == R.id.favourite) {
            getHistoryViewModel().toggleFavourite(pageUrl, webView.getTitle());
            return true;
        }
        if (pageUrl != null && item.getItemId() == R.id.viewSource) {
            Bundle args = new Bundle();
            args.putString("url", pageUrl);
            NavHostFragment.findNavController(this).navigate(R.id.htmlCodeFragment, args);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
