package app.billing.repo;

import com.android.billingclient.api.SkuDetails;

import base.UnitValue;

import billingdb.SkuDetailsDao;
import billingdb.SkuDetailsDaoDefaults;

import common.CommonUtils;

import continuation.Resumable;

import coroutineimpl.CoroutineInfo;
import coroutineimpl.SuspendBlock;

import app.core2.Database;

import runtime.NullChecks;

import functional.BinaryFunction;

/**
 * Coroutine body that caches one SkuDetails entry in the local database inside a transaction.
 */
@CoroutineInfo(
        c = "in.sytatra.billing2.BillingRepository$querySkuDetailsAsync$1$1$1",
        f = "BillingRepository.kt",
        l = {},
        m = "invokeSuspend"
)
public final class InsertSkuDetailsCoroutine extends SuspendBlock implements BinaryFunction {

    public final SkuDetails details;
    public final BillingRepository repository;

    public InsertSkuDetailsCoroutine(BillingRepository repository, SkuDetails details, Resumable continuation) {
        super(2, continuation);
        this.repository = repository;
        this.details = details;
    }

    @Override
    public final Resumable create(Object value, Resumable continuation) {
        return new InsertSkuDetailsCoroutine(this.repository, this.details, continuation);
    }

    // Runs the body at once on a fresh copy bound to the given continuation.
    @Override
    public Object apply2(Object scope, Object continuation) {
        InsertSkuDetailsCoroutine coroutine = new InsertSkuDetailsCoroutine(this.repository, this.details, (Resumable) continuation);
        UnitValue unit = UnitValue.VALUE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CommonUtils.throwOnFailure(result);
        // localDb is not created here. This fails unless a supplier has already opened it.
        if (this.repository.localDb == null) {
            NullChecks.throwUninitialized("localCacheBillingClient");
            throw null;
        } else {
            SkuDetailsDao dao = this.repository.localDb.purchaseDao();
            SkuDetails skuDetails = this.details;
            // A null details object fails here, before any transaction is opened.
            NullChecks.checkValueNotNull(skuDetails, "it");

            // This is the same Database whose tracker feeds the in-app sku live data built in
            // DelegateSupplier.
            Database db = (Database) dao.primary;
            db.checkNotMainThread();
            // markSuccessful runs only if caching returns normally. endTransaction in finally
            // commits, or rolls back after an exception.
            db.beginTransaction();

            try {
                SkuDetailsDaoDefaults.cacheSkuDetails(dao, skuDetails);
                ((Database) dao.primary).markSuccessful();
            } finally {
                ((Database) dao.primary).endTransaction();
            }

            return UnitValue.VALUE;
        }
    }
}
