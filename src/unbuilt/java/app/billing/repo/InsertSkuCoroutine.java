package app.billing.repo;

import base.UnitValue;

import billingdb.RemoveAdsDao;
import billingdb.RemoveAdsDaoDefaults;
import billingdb.RemoveAdsEntity;

import common.CommonUtils;

import continuation.Resumable;

import coroutineimpl.CoroutineInfo;
import coroutineimpl.SuspendBlock;

import in.sytatra.billing2.localdb.LocalBillingDb;

import app.core2.Database;

import runtime.NullChecks;

import functional.BinaryFunction;

/**
 * Coroutine body that stores one RemoveAdsEntity in the local database inside a transaction.
 */
@CoroutineInfo(
        c = "in.sytatra.billing2.BillingRepository$insert$2",
        f = "BillingRepository.kt",
        l = {},
        m = "invokeSuspend"
)

public final class InsertSkuCoroutine extends SuspendBlock implements BinaryFunction {

    public final RemoveAdsEntity entity;
    public final BillingRepository repository;

    public InsertSkuCoroutine(BillingRepository repository, RemoveAdsEntity entity, Resumable continuation) {
        super(2, continuation);
        this.repository = repository;
        this.entity = entity;
    }

    @Override
    public final Resumable create(Object value, Resumable continuation) {
        // The value argument is ignored; the copy keeps the same repository and entity.
        return new InsertSkuCoroutine(this.repository, entity, continuation);
    }

    // Runs the body at once on a fresh copy bound to the given continuation.
    @Override
    public Object apply2(Object scope, Object continuation) {
        InsertSkuCoroutine coroutine = new InsertSkuCoroutine(this.repository, this.entity, (Resumable) continuation);
        UnitValue unit = UnitValue.VALUE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure result is rethrown before any database work.
        CommonUtils.throwOnFailure(result);
        LocalBillingDb localDb = this.repository.localDb;
        // localDb is not created here. This fails unless something else has already opened it.
        if (localDb == null) {
            NullChecks.throwUninitialized("localCacheBillingClient");
            throw null;
        }
        RemoveAdsDao dao = localDb.removeAdsDao();
        RemoveAdsEntity[] entities = {this.entity};
        Database db = (Database) dao.db;
        // Must not run on the main thread, so callers have to dispatch this coroutine elsewhere.
        db.checkNotMainThread();
        // markSuccessful is reached only if insert returns normally. endTransaction in finally
        // then commits, or rolls back after an exception.
        db.beginTransaction();
        try {
            RemoveAdsDaoDefaults.insert(dao, entities);
            ((Database) dao.db).markSuccessful();
        } finally {
            ((Database) dao.db).endTransaction();
        }
        return UnitValue.VALUE;
    }
}
