package app.billing.repo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import lifecycle.ModelStore;
import lifecycle.ViewModelFactory;

import queries.SkuDetailsLoadTask;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import app.decor.CompatActivity;

import billingdb.SkuDetailsDao;

import common.CommonUtils;

import databinding.LayoutWebviewActivityBinding;

import in.sytatra.billing2.localdb.LocalBillingDb;
import in.vineetsirohi.htmlreader.R;

import app.core2.Database;
import app.core2.Query;

import runtime.LambdaBase;
import runtime.NullChecks;

import fragment.HostFragment;

import functions.NoArgFunction;

/**
 * Lazily supplies one of four values, chosen by kind. The source is cast to the type accepted by
 * the constructor that set that kind.
 */
public final class DelegateSupplier extends LambdaBase implements NoArgFunction {

    public final Object source;
    // 0: in-app sku details live data, 1: view model factory, 2: activity view model store, otherwise: web view binding
    public final int kind;

    public DelegateSupplier(BillingRepository repository) {
        super(0);
        this.source = repository;
        this.kind = 0;
    }

    public DelegateSupplier(ComponentActivity activity) {
        super(0);
        this.source = activity;
        this.kind = 1;
    }

    @Override
    public Object get() {
        switch (this.kind) {
            case 0: {
                BillingRepository repository = (BillingRepository) this.source;
                // The local database is opened on first use and kept on the repository, so later
                // calls reuse it.
                if (repository.localDb == null) {
                    LocalBillingDb.Companion companion = LocalBillingDb.Companion;
                    Context context = repository.application;
                    repository.localDb = companion.getInstance(context);
                }
                LocalBillingDb localDb = ((BillingRepository) this.source).localDb;
                // This is reached only if getInstance left it null. It fails with the field name
                // instead of a later null dereference.
                if (localDb == null) {
                    NullChecks.throwUninitialized("localCacheBillingClient");
                    throw null;
                }
                SkuDetailsDao dao = localDb.purchaseDao();
                String sql = "SELECT * FROM AugmentedSkuDetails WHERE type = 'inapp'";
                // The bind argument count is 0 because the query has no placeholders.
                Query statement = Query.acquire(sql, 0);
                // Observes the AugmentedSkuDetails table, so the live data reloads when that table
                // changes.
                return ((Database) dao.primary).tracker.createLiveData(new String[]{"AugmentedSkuDetails"}, false, new SkuDetailsLoadTask(dao, statement));
            }
            // Kind 1 returns the activity's default view model factory; a null result fails at
            // once.
            case 1: {
                ViewModelFactory factory = ((ComponentActivity) this.source).k();
                NullChecks.checkNotNull(factory, "defaultViewModelProviderFactory");
                return factory;
            }
            case 2: {
                ModelStore store = ((HostFragment) this.source).requireActivity().e();
                NullChecks.checkNotNull(store, "requireActivity().viewModelStore");
                return store;
            }
            default: {

                LayoutInflater layoutInflater = ((CompatActivity) this.source).getLayoutInflater();
                NullChecks.checkValueNotNull(layoutInflater, "layoutInflater");
                // Inflated without a parent. The root must be a ConstraintLayout for the binding
                // cast.
                View view = layoutInflater.inflate( R.layout.layout_webview_activity, (ViewGroup) null, false);

                // missingId always holds the view being looked up, so the exception names the
                // first one absent. For example, if appbar and progressbar exist but toolbar does
                // not, it names toolbar.
                int missingId = R.id.appbar;


                AppBarLayout appBar = (AppBarLayout) CommonUtils.findChildViewById(view, R.id.appbar);
                if (appBar != null) {
                    missingId = R.id.progressbar;
                    LinearProgressIndicator progressBar = (LinearProgressIndicator) CommonUtils.findChildViewById(view,  R.id.progressbar);
                    if (progressBar != null) {
                        missingId = R.id.toolbar;
                        Toolbar toolbar = (Toolbar) CommonUtils.findChildViewById(view, R.id.toolbar);
                        if (toolbar != null) {
                            missingId = R.id.webview;
                            WebView webView = (WebView) CommonUtils.findChildViewById(view, R.id.webview);
                            if (webView != null) {
                                return new LayoutWebviewActivityBinding((ConstraintLayout) view, appBar, progressBar, toolbar, webView);
                            }
                        }
                    }
                }

                String resourceName = view.getResources().getResourceName(missingId);

                String strTitle = "Missing required view with ID: ";
                throw new NullPointerException(strTitle.concat(resourceName));
            }
        }
    }

    /**
     * Kind 3 here, while HostFragment gets 2. get() treats every kind other than 0, 1 and 2 as the
     * web view binding case.
     */
    public DelegateSupplier(CompatActivity activity) {
        super(0);
        this.source = activity;
        this.kind = 3;
    }

    public DelegateSupplier(HostFragment fragment) {
        super(0);
        this.source = fragment;
        this.kind = 2;
    }
}
