package app.billing.repo;

import android.util.Log;

import coroutines.Dispatcher;
import coroutines.DispatcherSet;
import coroutines.JobHandle;
import coroutines.JobHandleImpl;

import com.android.billingclient.api.Purchase;

import app.decor.JobFactory;

import billing.BillingResponse;

import builders.CoroutineBuilders;

import common.CommonUtils;
import common.CoroutineScopes;

import runtime.NullChecks;

/**
 * Callback for one purchase's acknowledgement, bound to the purchase and repository it reports on.
 */
public final class PurchaseAcknowledger {

    public final Purchase purchase;

    public final BillingRepository repository;

    public PurchaseAcknowledger(Purchase purchase, BillingRepository repository) {
        this.purchase = purchase;
        this.repository = repository;
    }

    /**
     * On a successful acknowledgement launches a background coroutine that disburses the entitlement,
     * otherwise logs the response message.
     */
    public final void onAcknowledgeResponse(BillingResponse billingResult) {
        final Purchase purchase = this.purchase;
        final BillingRepository repository = this.repository;


        // These checks run first, so a null argument fails before any logging or launch.
        NullChecks.checkParameterNotNull(purchase, "$purchase");
        NullChecks.checkParameterNotNull(repository, "this$0");
        NullChecks.checkParameterNotNull(billingResult, "billingResult");

        // Code 0 means success. Only then is the entitlement disbursed; any other code is just
        // logged.
        if (billingResult.code == 0) {

            Log.d("BillingRepository", NullChecks.concat("disburseNonConsumableEntitlement purchase ", purchase));
            // Each successful acknowledgement gets its own scope, built from a new job plus the
            // background dispatcher, so the database work runs off the main thread.
            JobHandle job = JobFactory.create(null, 1, null);
            Dispatcher dispatcher = DispatcherSet.background;
            JobHandleImpl jobImpl = (JobHandleImpl) job;
            CoroutineBuilders.launch(CoroutineScopes.create(CommonUtils.plus(jobImpl, dispatcher)), null, null, new EntitlementCoroutine(purchase, repository, null), 3, null);
        } else {
            Log.d("BillingRepository", NullChecks.concat("acknowledgeNonConsumablePurchasesAsync response is ", billingResult.message));

        }
    }

}
