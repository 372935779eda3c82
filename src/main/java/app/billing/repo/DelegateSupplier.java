/*
 * Supplies one of four values through invoke(), chosen by which constructor built the object: a
 * Room LiveData of in-app SKU details, the activity's default ViewModel factory, the hosting
 * activity's ViewModelStore for a fragment, or an inflated web view layout binding. Each
 * constructor stores its argument in source and fixes kind, and invoke() switches on kind and
 * casts source back to the matching type. Case 0 also opens the repository's local database on
 * first use and stores it on the repository, so the coroutines that read localDb find it set.
 */
package app.billing.repo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.viewbinding.ViewBindings;

import queries.SkuDetailsLoadTask;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import app.billing2.AugmentedSkuDao;

import databinding.LayoutWebviewActivityBinding;

import in.sytatra.billing2.localdb.LocalBillingDb;
import in.vineetsirohi.htmlreader.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DelegateSupplier extends Lambda implements Function0 {

    /**
     * Held as Object; invoke() casts it by kind, so source and kind must always come from the same
     * constructor or the cast throws ClassCastException.
     */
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
    public Object invoke() {
        switch (this.kind) {
            case 0: {
                BillingRepository repository = (BillingRepository) this.source;
                // The database is opened only when the repository has none yet, and the instance
                // is written back so later calls reuse it.
                if (repository.localDb == null) {
                    LocalBillingDb.Companion companion = LocalBillingDb.Companion;
                    Context context = repository.application;
                    repository.localDb = companion.getInstance(context);
                }
                LocalBillingDb localDb = ((BillingRepository) this.source).localDb;
                // Reached only if getInstance left the field null; it then throws Kotlin's
                // uninitialized-property exception.
                if (localDb == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("localCacheBillingClient");
                    throw null;
                }
                AugmentedSkuDao dao = localDb.purchaseDao();
                String sql = "SELECT * FROM AugmentedSkuDetails WHERE type = 'inapp'";
                // The query has no bind parameters, hence an argument count of 0.
                RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
                // Room's invalidation tracker re-runs the SkuDetailsLoadTask whenever the
                // AugmentedSkuDetails table changes and pushes the new rows to observers; false
                // means the query is not wrapped in a transaction.
                return ((RoomDatabase) dao.primary).getInvalidationTracker().createLiveData(new String[]{"AugmentedSkuDetails"}, false, new SkuDetailsLoadTask(dao, statement));
            }
            case 1: {
                ViewModelProvider.Factory factory = ((ComponentActivity) this.source).getDefaultViewModelProviderFactory();
                Intrinsics.checkNotNullExpressionValue(factory, "defaultViewModelProviderFactory");
                return factory;
            }
            case 2: {
                ViewModelStore store = ((Fragment) this.source).requireActivity().getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(store, "requireActivity().viewModelStore");
                return store;
            }
            default: {

                LayoutInflater layoutInflater = ((AppCompatActivity) this.source).getLayoutInflater();
                Intrinsics.checkNotNullExpressionValue(layoutInflater, "layoutInflater");
                // Inflated with no parent and no attach, so the root view is returned as is and
                // later cast to ConstraintLayout.
                View view = layoutInflater.inflate( R.layout.layout_webview_activity, (ViewGroup) null, false);

                // missingId always holds the ID being looked up; each successful lookup moves it
                // to the next one. If the app bar and progress bar are found but the toolbar is
                // null, it stays R.id.toolbar and the exception names that view.
                int missingId = R.id.appbar;


                AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(view, R.id.appbar);
                if (appBar != null) {
                    missingId = R.id.progressbar;
                    LinearProgressIndicator progressBar = (LinearProgressIndicator) ViewBindings.findChildViewById(view,  R.id.progressbar);
                    if (progressBar != null) {
                        missingId = R.id.toolbar;
                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                        if (toolbar != null) {
                            missingId = R.id.webview;
                            WebView webView = (WebView) ViewBindings.findChildViewById(view, R.id.webview);
                            if (webView != null) {
                                return new LayoutWebviewActivityBinding((ConstraintLayout) view, appBar, progressBar, toolbar, webView);
                            }
                        }
                    }
                }

                // Turns the numeric ID into its resource name for the error message.
                String resourceName = view.getResources().getResourceName(missingId);

                String strTitle = "Missing required view with ID: ";
                throw new NullPointerException(strTitle.concat(resourceName));
            }
        }
    }

    /**
     * Kind 3 here, while a Fragment gets 2. invoke() treats every kind other than 0, 1 and 2 as the
     * web view binding case.
     */
    public DelegateSupplier(AppCompatActivity activity) {
        super(0);
        this.source = activity;
        this.kind = 3;
    }

    /**
     * For kind 2, invoke() calls requireActivity(), so the fragment must be attached to an
     * activity when the supplier runs.
     */
    public DelegateSupplier(Fragment fragment) {
        super(0);
        this.source = fragment;
        this.kind = 2;
    }
}
