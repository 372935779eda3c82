/*
 * Coroutine that stores one SkuDetails record through the local database's purchase DAO by handing
 * it to AugmentedSkuHelper.insertOrUpdate inside a Room transaction. create() and invoke() both
 * make a fresh copy with the same repository and details. invokeSuspend() completes without
 * suspending, needs localDb already set, and must not run on the main thread.
 */
package app.billing.repo;

import com.android.billingclient.api.SkuDetails;

import kotlin.Unit;

import app.billing2.AugmentedSkuDao;
import app.billing2.AugmentedSkuHelper;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import androidx.room.RoomDatabase;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function2;

@DebugMetadata(
        c = "in.sytatra.billing2.BillingRepository$querySkuDetailsAsync$1$1$1",
        f = "BillingRepository.kt",
        l = {},
        m = "invokeSuspend"
)
public final class InsertSkuDetailsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final SkuDetails details;
    public final BillingRepository repository;

    public InsertSkuDetailsCoroutine(BillingRepository repository, SkuDetails details, Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
        this.details = details;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The value argument is unused; the copy keeps the captured repository and details.
        return new InsertSkuDetailsCoroutine(this.repository, this.details, continuation);
    }

    // Runs the body at once on a fresh copy bound to the given continuation.
    @Override
    public Object invoke(Object scope, Object continuation) {
        InsertSkuDetailsCoroutine coroutine = new InsertSkuDetailsCoroutine(this.repository, this.details, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown before any database work.
        ResultKt.throwOnFailure(result);
        // The database is not opened here; if no earlier code has set localDb, this throws
        // Kotlin's uninitialized-property exception.
        if (this.repository.localDb == null) {
            Intrinsics.throwUninitializedPropertyAccessException("localCacheBillingClient");
            throw null;
        } else {
            AugmentedSkuDao dao = this.repository.localDb.purchaseDao();
            SkuDetails skuDetails = this.details;
            // Throws NullPointerException labelled "it" if the details object is null.
            Intrinsics.checkNotNullExpressionValue(skuDetails, "it");

            RoomDatabase db = (RoomDatabase) dao.primary;
            // Room rejects this call on the main thread unless main-thread queries are allowed.
            db.assertNotMainThread();
            db.beginTransaction();

            // If insertOrUpdate throws, setTransactionSuccessful is skipped and endTransaction
            // rolls the change back; otherwise it commits.
            try {
                AugmentedSkuHelper.insertOrUpdate(dao, skuDetails);
                ((RoomDatabase) dao.primary).setTransactionSuccessful();
            } finally {
                ((RoomDatabase) dao.primary).endTransaction();
            }

            return Unit.INSTANCE;
        }
    }
}
