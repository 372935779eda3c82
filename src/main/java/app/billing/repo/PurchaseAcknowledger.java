/*
 * Handles the result of acknowledging one purchase for a given repository. On success it logs the
 * purchase and launches an EntitlementCoroutine on the IO dispatcher; on any other response code
 * it logs the debug message only.
 */
package app.billing.repo;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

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
    public final void onAcknowledgeResponse(BillingResult billingResult) {
        final Purchase purchase = this.purchase;
        final BillingRepository repository = this.repository;


        // These labels are the names the values had as captured lambda variables; each check
        // throws if its value is null.
        Intrinsics.checkNotNullParameter(purchase, "$purchase");
        Intrinsics.checkNotNullParameter(repository, "this$0");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");

        // A response code of 0 is the Play Billing OK code.
        if (billingResult.getResponseCode() == 0) {

            Log.d("BillingRepository", "disburseNonConsumableEntitlement purchase " + purchase);
            // Each successful response gets a new parentless Job, so each launch is independent of
            // the others and of any caller's scope.
            CompletableJob job = JobKt.Job(null);
            CoroutineDispatcher dispatcher = Dispatchers.getIO();
            // The continuation is null because this coroutine is a fresh launch, not a resumption.
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(job.plus(dispatcher)), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EntitlementCoroutine(purchase, repository, null));
        } else {
            Log.d("BillingRepository", "acknowledgeNonConsumablePurchasesAsync response is " + billingResult.getDebugMessage());

        }
    }

}
