/*
 * Shows HTML source in a WebView with a search bar, a loading progress bar and an options menu,
 * fed by the activity-scoped HtmlViewModel. onCreate asks the view model to render an empty
 * source. When a non-empty url argument is given, it then reads that file on the IO dispatcher in
 * the view model's scope. onViewCreated configures the WebView and observes the view model's HTML
 * LiveData for the view's lifetime. The inherited webView field is set in onViewCreated and
 * released in onDestroyView, so each created view has its own WebView reference.
 */
package in.sytatra.htmlreader.fragments;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.net.UriKt;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelLazy;

import app.core2.SwitchCallback;

import kotlin.Lazy;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import databinding.FragmentHtmlCodeBinding;

import in.sytatra.core_module.viewbinding_utils.FragmentViewBindingDelegate;
import in.vineetsirohi.htmlreader.R;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import java.io.File;

import kotlin.reflect.KProperty;

import reader.SearchBarFragment;

import htmlreader.source.CodeSourceReader;
import htmlreader.source.HtmlViewModel;

public final class HtmlCodeFragment extends SearchBarFragment {
    public static final KProperty[] DELEGATED_PROPERTIES;
    /**
     * Set in onViewCreated and read by the chrome client on each progress change.
     */
    public ProgressBar progressBar;
    public final FragmentViewBindingDelegate binding;
    public final Lazy viewModel;

    static {
        KProperty[] properties = new KProperty[2];
        PropertyReference1Impl bindingProperty = new PropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(HtmlCodeFragment.class), "binding",
                "getBinding()Lin/sytatra/htmlreader/databinding/FragmentHtmlCodeBinding;");
        properties[0] = bindingProperty;
        DELEGATED_PROPERTIES = properties;
    }

    public HtmlCodeFragment() {
        super(R.layout.fragment_html_code);
        binding = new FragmentViewBindingDelegate(this, HtmlCodeBindingFactory.INSTANCE);
        // Taken from the activity's store and created on the first getValue, so it is the same
        // instance that other fragments read from that store.
        viewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(HtmlViewModel.class),
                () -> requireActivity().getViewModelStore(), () -> requireActivity().getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without this, onCreateOptionsMenu below is not called.
        setHasOptionsMenu(true);

        // Runs before the arguments are read, so it is called even when no url is given.
        getViewModel().renderSourceAsync("");

        Bundle arguments = getArguments();
        if (arguments != null) {
            String url = arguments.getString("url");
            if (url != null) {
                // Shows the received url briefly before it is parsed.
                Toast.makeText(requireContext(), "HtmlCodeFragment: url: " + url, Toast.LENGTH_SHORT).show();
                if (url.length() > 0) {
                    Uri uri = Uri.parse(url);
                    if (uri != null) {
                        HtmlViewModel htmlViewModel = getViewModel();
                        // toFile requires a file-scheme Uri and throws IllegalArgumentException
                        // for any other, such as a content Uri.
                        File file = UriKt.toFile(uri);
                        // Loads the file's code within the view model's scope
                        BuildersKt.launch(ViewModelKt.getViewModelScope(htmlViewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                                new CodeSourceReader(file, htmlViewModel, null));
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Clean webview
        if (webView != null) {
            // Loading a blank page first stops the current content; after destroy no further calls
            // may be made on this WebView, and onViewCreated assigns a new one for the next view.
            getWebView().loadUrl("about:blank");
            getWebView().destroy();
        }

        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Both fields are taken from the binding first, because the settings and chrome client
        // below reach the WebView through getWebView().
        webView = ((FragmentHtmlCodeBinding) binding.getValue(this, DELEGATED_PROPERTIES[0])).codeView;
        progressBar = ((FragmentHtmlCodeBinding) binding.getValue(this, DELEGATED_PROPERTIES[0])).progressBar;

        initSearchBar(view);
        WebSettings settings = getWebView().getSettings();
        // JavaScript is on, along with a wide viewport and pinch zoom; the on-screen zoom buttons
        // stay hidden.
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // TEXT_AUTOSIZING exists only from API 19, which is why the version check is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        }

        getWebView().setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Shown only strictly between 0 and 100: 40 shows the bar filled to 40, while 0 or
                // 100 hides it.
                HtmlCodeFragment.this.progressBar.setVisibility(
                        newProgress > 0 && newProgress < 100 ? View.VISIBLE : View.GONE);
                HtmlCodeFragment.this.progressBar.setProgress(newProgress);
            }
        });

        // Observed with the view lifecycle owner, so updates stop when this view is destroyed; the
        // callback receives this fragment.
        getViewModel().htmlLiveData.observe(getViewLifecycleOwner(), new SwitchCallback(this));
    }

    public final HtmlViewModel getViewModel() {
        return (HtmlViewModel) viewModel.getValue();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the items of html_code_fragment_menu to the given menu.
        inflater.inflate(R.menu.html_code_fragment_menu, menu);
    }
}
