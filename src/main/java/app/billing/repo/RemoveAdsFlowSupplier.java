/*
 * Supplies one of two values through invoke(), chosen by constructor: a Room LiveData with the
 * remove_ads table contents, or an activity's ViewModelStore. The repository case opens the local
 * database on first use and writes it back to the repository, as DelegateSupplier does for SKU
 * details.
 */
package app.billing.repo;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.billing2.ImageTintHelper;
import app.core.ContentLoadTask;

import in.sytatra.billing2.localdb.LocalBillingDb;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RemoveAdsFlowSupplier extends Lambda implements Function0 {

    /**
     * Cast back by kind in invoke(), so its type must match the constructor that set kind.
     */
    public final Object source;
    // 0: remove-ads live data, otherwise: the activity's view model store
    public final int kind;

    public RemoveAdsFlowSupplier(BillingRepository repository) {
        super(0);
        this.source = repository;
        this.kind = 0;
    }

    public RemoveAdsFlowSupplier(ComponentActivity activity) {
        super(0);
        this.source = activity;
        this.kind = 1;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0: {
                BillingRepository repository = (BillingRepository) this.source;
                // The database is opened only if the repository has none, and the instance is
                // stored there for later callers.
                if (repository.localDb == null) {
                    LocalBillingDb.Companion companion = LocalBillingDb.Companion;
                    Context context = repository.application;
                    repository.localDb = companion.getInstance(context);
                }
                LocalBillingDb localDb = ((BillingRepository) this.source).localDb;
                if (localDb == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("localCacheBillingClient");
                    throw null;
                }
                ImageTintHelper dao = localDb.removeAdsDao();
                // LIMIT 1 means the LiveData carries at most the first row of remove_ads.
                String sql = "SELECT * FROM remove_ads LIMIT 1";
                RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
                // The ContentLoadTask is re-run whenever the remove_ads table changes, and the new
                // result is sent to observers.
                return ((RoomDatabase) dao.imageView).getInvalidationTracker().createLiveData(new String[]{"remove_ads"}, false, new ContentLoadTask(dao, statement));
            }
            // Covers kind 1 and returns the activity's own store, not one reached through a
            // fragment.
            default: {
                ViewModelStore store = ((ComponentActivity) this.source).getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(store, "viewModelStore");
                return store;
            }
        }
    }
}
