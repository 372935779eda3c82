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

import codeview.HtmlCodeObserver;

import core.Lazy;

import coroutines.CoroutineDispatchers;

import databinding.FragmentHtmlCodeBinding;

import extensions.Coroutines;

import in.sytatra.core_module.viewbinding_utils.FragmentViewBindingDelegate;
import in.vineetsirohi.htmlreader.R;

import internal.PropertyReference1Impl;
import internal.Reflection;

import java.io.File;

import lifecycle.ViewModelKt;

import producers.OwnerProducer;

import reflect.KProperty;

import ui.FactoryProducer;
import ui.SearchBarFragment;

import utils.CommonUtils;
import utils.ToastUtils;

import htmlreader.source.CodeSourceReader;
import htmlreader.source.HtmlViewModel;

/**
 * Shows HTML source in a WebView, with the search bar from SearchBarFragment and HtmlViewModel
 * obtained through OwnerProducer.
 */
public final class HtmlCodeFragment extends SearchBarFragment {
    public static final KProperty[] DELEGATED_PROPERTIES;
    public ProgressBar progressBar;
    public final FragmentViewBindingDelegate binding;
    public final Lazy viewModel;

    static {
        // Slot 0 holds the binding property reference used in onViewCreated.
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
        viewModel = CommonUtils.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(HtmlViewModel.class),
                new OwnerProducer(this, 2), new FactoryProducer(this, 1));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without this, onCreateOptionsMenu is not called.
        setHasOptionsMenu(true);

        // Requested before any file load below is launched.
        getViewModel().renderSourceAsync("");

        // The "url" argument is optional; when absent or empty, only the render above is
        // requested.
        Bundle arguments = mArguments;
        if (arguments != null) {
            String url = arguments.getString("url");
            if (url != null) {
                ToastUtils.show(requireContext(), "HtmlCodeFragment: url: " + url);
                if (url.length() > 0) {
                    Uri uri = Uri.parse(url);
                    if (uri != null) {
                        HtmlViewModel htmlViewModel = getViewModel();
                        // toFile runs here on the onCreate thread; only the read is dispatched to
                        // IO.
                        File file = Coroutines.toFile(uri);
                        // Loads the file's code within the view model's scope
                        Coroutines.launch(ViewModelKt.getViewModelScope(htmlViewModel), CoroutineDispatchers.IO, null,
                                new CodeSourceReader(file, htmlViewModel, null), 2, null);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The blank page is loaded before destroy to drop the current content.
        getWebView().loadUrl("about:blank");
        // Clean webview
        if (webView != null) {
            getWebView().destroy();
        }

        // Stands in for super.onDestroyView(); without mCalled set, the fragment manager throws.
        mCalled = true;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Both fields are set before initSearchBar and the settings below read them.
        webView = ((FragmentHtmlCodeBinding) binding.getValue(this, DELEGATED_PROPERTIES[0])).codeView;
        progressBar = ((FragmentHtmlCodeBinding) binding.getValue(this, DELEGATED_PROPERTIES[0])).progressBar;

        initSearchBar(view);
        WebSettings settings = getWebView().getSettings();
        // JavaScript is on, and pinch zoom works while the on-screen zoom buttons stay hidden.
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // TEXT_AUTOSIZING needs API 19; older versions keep the default layout algorithm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        }

        getWebView().setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar shows only mid-load: 0 and 100 hide it, while e.g. 45 shows it at 45.
                HtmlCodeFragment.this.progressBar.setVisibility(
                        newProgress > 0 && newProgress < 100 ? View.VISIBLE : View.GONE);
                HtmlCodeFragment.this.progressBar.setProgress(newProgress);
            }
        });

        // Bound to the view lifecycle, so updates stop once onDestroyView has destroyed the
        // WebView.
        getViewModel().htmlLiveData.observe(getViewLifecycleOwner(), new HtmlCodeObserver(this));
    }

    /**
     * The first call fetches or creates the model through the lazy.
     */
    public final HtmlViewModel getViewModel() {
        return (HtmlViewModel) viewModel.getValue();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.html_code_fragment_menu, menu);
    }
}
