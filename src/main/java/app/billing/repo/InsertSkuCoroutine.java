/*
 * Coroutine that writes one Entitlement through the remove-ads DAO of the repository's local
 * database. create() and invoke() both build a fresh copy carrying the same repository and entity.
 * invokeSuspend() does the whole write without suspending and returns Unit, and it must run off
 * the main thread.
 */
package app.billing.repo;

import kotlin.Unit;

import app.billing2.Entitlement;
import app.billing2.EntitlementSaver;
import app.billing2.ImageTintHelper;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import in.sytatra.billing2.localdb.LocalBillingDb;

import androidx.room.RoomDatabase;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that stores one Entitlement in the local database inside a transaction.
 */
@DebugMetadata(
        c = "in.sytatra.billing2.BillingRepository$insert$2",
        f = "BillingRepository.kt",
        l = {},
        m = "invokeSuspend"
)

public final class InsertSkuCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Entitlement entity;
    public final BillingRepository repository;

    public InsertSkuCoroutine(BillingRepository repository, Entitlement entity, Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
        this.entity = entity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The incoming value is ignored; only the captured repository and entity are carried over.
        return new InsertSkuCoroutine(this.repository, entity, continuation);
    }

    // Runs the body at once on a fresh copy bound to the given continuation.
    @Override
    public Object invoke(Object scope, Object continuation) {
        InsertSkuCoroutine coroutine = new InsertSkuCoroutine(this.repository, this.entity, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows the exception if the resumed result is a failure.
        ResultKt.throwOnFailure(result);
        LocalBillingDb localDb = this.repository.localDb;
        // Unlike the suppliers, this never opens the database; localDb must already be set or this
        // throws.
        if (localDb == null) {
            Intrinsics.throwUninitializedPropertyAccessException("localCacheBillingClient");
            throw null;
        }
        ImageTintHelper dao = localDb.removeAdsDao();
        // Wrapped in a one-element array because the saver takes an array of entities.
        Entitlement[] entities = {this.entity};
        RoomDatabase db = (RoomDatabase) dao.imageView;
        // Room throws IllegalStateException here when called on the main thread, unless the
        // database allows main-thread queries.
        db.assertNotMainThread();
        // setTransactionSuccessful is reached only if save returns normally, and endTransaction in
        // the finally block then commits; if save throws, the write is rolled back.
        db.beginTransaction();
        try {
            EntitlementSaver.save(dao, entities);
            ((RoomDatabase) dao.imageView).setTransactionSuccessful();
        } finally {
            ((RoomDatabase) dao.imageView).endTransaction();
        }
        return Unit.INSTANCE;
    }
}
