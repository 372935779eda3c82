/*
 * Walks a set of purchases once and sends each down one of three paths by state. Pending ones are
 * only logged, acknowledged ones go straight to EntitlementCoroutine, and unacknowledged ones are
 * sent for acknowledgement, with a PurchaseAcknowledger handling the reply.
 */
package app.billing.repo;

import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.Purchase;

import java.util.Set;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Coroutine body of processPurchases: each purchased item is acknowledged when it is not yet,
 * then entitled; pending purchases are only logged.
 */
public final class ProcessPurchasesAction extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * A raw Set that is cast to Set of Purchase when iterated; an element of any other type throws
     * there.
     */
    public final Set set;
    public final BillingRepository repository;

    public ProcessPurchasesAction(Set set, BillingRepository repository, Continuation continuation) {
        super(2, continuation);
        this.set = set;
        this.repository = repository;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ProcessPurchasesAction(this.set, this.repository, continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ((ProcessPurchasesAction) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        for (Purchase purchase : (Set<Purchase>) this.set) {
            // Any state other than PURCHASED, such as PENDING, is logged and grants nothing.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                Log.d("BillingRepository", "Received a pending purchase of SKU: " + purchase.getSkus());
            } else if (purchase.isAcknowledged()) {
                new EntitlementCoroutine(purchase, this.repository, null).invoke(null, this);
            } else {
                AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                // The acknowledgement is asynchronous. The loop moves on without waiting, and
                // onAcknowledgeResponse is called for each purchase when the store replies.
                this.repository.billingClient.acknowledgePurchase(params, new PurchaseAcknowledger(purchase, this.repository)::onAcknowledgeResponse);
            }
        }
        return Unit.INSTANCE;
    }
}
