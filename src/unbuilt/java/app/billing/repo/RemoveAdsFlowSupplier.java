package app.billing.repo;

import android.content.Context;

import androidx.activity.ComponentActivity;

import lifecycle.ModelStore;

import app.core.ContentLoadTask;

import billingdb.RemoveAdsDao;

import in.sytatra.billing2.localdb.LocalBillingDb;

import app.core2.Database;
import app.core2.Query;

import runtime.LambdaBase;
import runtime.NullChecks;

import functions.NoArgFunction;

/**
 * Lazily supplies either the remove-ads live data (kind 0) or the activity's view model store
 * (kind 1).
 */
public final class RemoveAdsFlowSupplier extends LambdaBase implements NoArgFunction {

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
    public Object get() {
        switch (this.kind) {
            case 0: {
                BillingRepository repository = (BillingRepository) this.source;
                // The database is opened on first use and kept on the repository, so it is shared
                // with other suppliers that read this field.
                if (repository.localDb == null) {
                    LocalBillingDb.Companion companion = LocalBillingDb.Companion;
                    Context context = repository.application;
                    repository.localDb = companion.getInstance(context);
                }
                LocalBillingDb localDb = ((BillingRepository) this.source).localDb;
                if (localDb == null) {
                    NullChecks.throwUninitialized("localCacheBillingClient");
                    throw null;
                }
                RemoveAdsDao dao = localDb.removeAdsDao();
                // LIMIT 1 means at most one row is read, so observers get a single entry or none.
                String sql = "SELECT * FROM remove_ads LIMIT 1";
                Query statement = Query.acquire(sql, 0);
                // Observes the remove_ads table, so the live data reloads when that table changes.
                return ((Database) dao.db).tracker.createLiveData(new String[]{"remove_ads"}, false, new ContentLoadTask(dao, statement));
            }
            default: {
                // A null view model store fails at once.
                ModelStore store = ((ComponentActivity) this.source).e();
                NullChecks.checkNotNull(store, "viewModelStore");
                return store;
            }
        }
    }
}
