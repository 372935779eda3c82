/*
 * Runs once per acknowledged purchase. When the purchase covers the remove-ads SKU, it writes an
 * entitled RemoveAds row and marks that SKU as no longer purchasable; any other purchase changes
 * nothing. create and invoke follow the SuspendLambda pattern and make a fresh instance for each
 * run.
 */
package app.billing.repo;

import app.billing2.AugmentedSkuHelper;
import app.billing2.RemoveAds;

import com.android.billingclient.api.Purchase;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Coroutine body that disburses an acknowledged purchase: the remove-ads SKU stores its
 * entitlement and is no longer offered for purchase.
 */
public final class EntitlementCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Purchase purchase;
    public final BillingRepository repository;

    public EntitlementCoroutine(Purchase purchase, BillingRepository repository, Continuation continuation) {
        super(2, continuation);
        this.purchase = purchase;
        this.repository = repository;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The scope value is ignored; only the purchase and the repository carry over to the new
        // instance.
        return new EntitlementCoroutine(this.purchase, this.repository, continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ((EntitlementCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows when the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(result);
        if (this.purchase.getSkus().contains(this.repository.removeAdsSku)) {
            RemoveAds removeAds = new RemoveAds(true);
            // The insert runs with this coroutine as its continuation, and its return value is
            // discarded.
            new InsertSkuCoroutine(this.repository, removeAds, null).invoke(null, this);
            // canPurchase is the negation of entitled, so it is stored as false here.
            AugmentedSkuHelper.insertOrUpdateCanPurchase(this.repository.localDb.purchaseDao(), this.repository.removeAdsSku, !removeAds.entitled);
        }
        return Unit.INSTANCE;
    }
}
