/*
 * Shows a web page whose address comes from the launching intent's URL extra. The page sits in a
 * WebView under a toolbar with an up arrow and a menu for refresh, back and forward. onCreate sets
 * up the layout, toolbar, WebView settings and clients, then loads the intent's URL; onNewIntent
 * loads a new URL into the same instance. The view binding is created lazily on first use and
 * reached through getBinding.
 */
package incom.sytatra.firebase.quit_app;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.WebSettings;

import app.billing.repo.DelegateSupplier;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import logging.LogUtils;

import app.listeners.OptionClickListener;

import handlers.GamezopWebChromeClient;
import handlers.GamezopWebViewClient;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import in.vineetsirohi.htmlreader.R;

import databinding.WebviewBinding;

import kotlin.jvm.internal.Intrinsics;

public final class WebviewActivity extends AppCompatActivity {

    /**
     * Created on the first getBinding call. LazyThreadSafetyMode.NONE does no locking, so it must
     * only be read from one thread.
     */
    public final Lazy binding;
    /**
     * The last URL taken from an intent; it is never null.
     */
    public String url;

    public WebviewActivity() {

        this.binding = LazyKt.lazy(LazyThreadSafetyMode.NONE, new DelegateSupplier(this));
        this.url = "";
    }

    public final void loadUrlFromIntent(Intent intent) {

        String url = intent.getStringExtra("URL");
        // A missing extra becomes an empty string, and that empty string is what gets loaded.
        this.url = (String)(url != null ? url : "");
        LogUtils.log(this, "GamezopActivity: url " + this.url);
        this.getBinding().webView.loadUrl(this.url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding's root becomes the content view, so the toolbar and WebView used below are
        // the ones on screen.
        this.setContentView(this.getBinding().root);
        this.setSupportActionBar(this.getBinding().toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            // An empty title leaves the toolbar showing only the up arrow and the menu items.
            actionBar.setTitle((CharSequence)"");
        }

        actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
        }

        this.getBinding().toolbar.setNavigationOnClickListener(new OptionClickListener(this));
        WebSettings settings = this.getBinding().webView.getSettings();
        // JavaScript and DOM storage are on for the loaded pages, and pages loaded from file URLs
        // get no access to other file or cross-origin content.
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setDomStorageEnabled(true);
        this.getBinding().webView.setWebViewClient(new GamezopWebViewClient(this));
        this.getBinding().webView.setWebChromeClient(new GamezopWebChromeClient(this));
        Intent intent = this.getIntent();
        Intrinsics.checkNotNullExpressionValue(intent, "intent");
        // The page loads last, after the WebView clients are attached, so those clients see the
        // first navigation.
        this.loadUrlFromIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
       Intrinsics.checkNotNullParameter(item, "item");
        int itemId = item.getItemId();
        boolean handled;
        // android.R.id.home is the toolbar's up arrow.
        if (itemId == android.R.id.home) {
            this.finish();
            handled = true;
        } else if (itemId == R.id.refresh) {
            this.getBinding().webView.reload();
            handled = true;
        } else if (itemId == R.id.back) {
            // Back and forward do nothing at the ends of history, but still count as handled.
            if (this.getBinding().webView.canGoBack()) {
                this.getBinding().webView.goBack();
            }

            handled = true;
        } else if (itemId == R.id.forward) {
            if (this.getBinding().webView.canGoForward()) {
                this.getBinding().webView.goForward();
            }

            handled = true;
        } else {
            // Any other item goes to the default handling.
            handled = super.onOptionsItemSelected((MenuItem)item);
        }

        return handled;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        MenuInflater menuInflater = this.getMenuInflater();
        Intrinsics.checkNotNullExpressionValue(menuInflater, "menuInflater");
        menuInflater.inflate(R.menu.webview_menu, menu);
        return true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Loads the new intent's URL in this same instance; a null intent leaves the current page
        // in place.
        if (intent != null) {
            this.loadUrlFromIntent(intent);
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation closes the activity, just as the home menu item does.
        this.finish();
        return true;
    }

    public final WebviewBinding getBinding() {
        return (WebviewBinding)this.binding.getValue();
    }

}
