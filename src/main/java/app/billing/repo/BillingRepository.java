/*
 * Wraps a Play Billing client for a single in-app SKU. Once a connection is set up, it requests
 * that SKU's details, reloads owned purchases and, if a token was supplied, consumes that token.
 * Purchase lists from the store reach processPurchases, which runs the work on a background
 * coroutine, whether they arrive through onPurchasesUpdated or are fetched by queryPurchases. The
 * billingClient and localDb fields are public and are left unset by the constructor, so something
 * outside must assign them before the first connect. Disconnects and disconnected-service
 * responses lead back to connectToPlayBillingService.
 */
package app.billing.repo;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import app.billing2.AugmentedSkuDetails;

import app.core2.SkuDetailsListener;

import collections.CollectionsUtil;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import consumers.ConsumeResponseHandler;

import in.sytatra.billing2.localdb.LocalBillingDb;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class BillingRepository implements PurchasesUpdatedListener, BillingClientStateListener {
    /**
     * Process-wide instance slot, read and set with double-checked locking on LOCK; volatile makes
     * a reference published by one thread visible to the others.
     */
    public static volatile BillingRepository instance;
    public static final Object LOCK = new Object();
    public final String base64PublicKey;
    public final String purchaseToken;
    public final Application application;
    public final String removeAdsSku;
    public final Lazy skuDetailsLiveData;
    public final Lazy purchasesLiveData;
    /**
     * Null until assigned from outside after construction; connectToPlayBillingService,
     * queryPurchases and the setup callback all dereference it.
     */
    public BillingClient billingClient;
    public LocalBillingDb localDb;

    public BillingRepository(final Application application, final String removeAdsSku, final String base64PublicKey, final String purchaseToken) {
        this.application = application;
        this.removeAdsSku = removeAdsSku;
        this.base64PublicKey = base64PublicKey;
        this.purchaseToken = purchaseToken;

        // Each lazy builds its value through the supplier given this repository on the first
        // getValue, so nothing is created until a caller asks for the LiveData.
        purchasesLiveData = LazyKt.lazy(new RemoveAdsFlowSupplier(this));
        skuDetailsLiveData = LazyKt.lazy(new DelegateSupplier(this));
    }

    @Override
    public void onPurchasesUpdated(final BillingResult billingResult, final List list) {
        // Logs the list size, or null when the store passed no list.
        Log.d("BillingRepository", "BillingRepository: onPurchasesUpdated: " + (list == null ? null : list.size()));

        // -1: service disconnected, 0: OK, 7: item already owned
        int responseCode = billingResult.getResponseCode();
        // A lost service only starts a reconnect; the list passed with this call is not processed.
        if (responseCode == -1) {
            connectToPlayBillingService();
        } else if (responseCode != 0) {
            if (responseCode == 7) {
                Log.d("BillingRepository", billingResult.getDebugMessage());
                // When the item is already owned, re-reading owned purchases lets the purchase the
                // store holds reach processPurchases instead of being dropped.
                queryPurchases();
            } else {
                Log.i("BillingRepository", billingResult.getDebugMessage());
            }
        } else if (list != null) {
            // Only a successful result with a non-null list is processed; it is converted to the
            // Set that processPurchases takes.
            processPurchases(CollectionsUtil.toSet(list));

        }

    }


    @Override
    public void onBillingSetupFinished(final BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        // A failed setup only logs, so no SKU query, purchase query or consume happens until a
        // later connection succeeds.
        if (responseCode != 0) {
            Log.d("BillingRepository", billingResult.getDebugMessage());
            return;
        }

        Log.d("BillingRepository", "onBillingSetupFinished successfully");
        {

            // Only removeAdsSku is queried, as a one-element list of type "inapp".
            List inAppSkuList = CollectionsKt.listOf(removeAdsSku);

            SkuDetailsParams.Builder build = SkuDetailsParams.newBuilder();
            build.setType("inapp");
            build.setSkusList(new ArrayList<>(inAppSkuList));

            Log.d("BillingRepository", "querySkuDetailsAsync for " + "inapp");
            BillingClient client = this.billingClient;

            // The listener is given this repository so the details callback can reach its state.
            SkuDetailsListener skuDetailsResponseListener = new SkuDetailsListener(this);
            client.querySkuDetailsAsync(build.build(), skuDetailsResponseListener);
        }

        // restore pending purchases
        queryPurchases();


        {
            // Consumption is requested only when a non-empty token was given at construction.
            // Consuming marks that purchase as used up at the store, so it can be bought again.
            boolean tokenEmpty = purchaseToken.length() == 0;
            if (!tokenEmpty) {
                BillingClient client = this.billingClient;

                String token = purchaseToken;
                if (token == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(token).build();

                // ConsumeResponseHandler receives the outcome, errors included.
                ConsumeResponseHandler consumeResponseHandler = ConsumeResponseHandler.instance;
                client.consumeAsync(params, consumeResponseHandler);
            }
        }

    }

    @Override
    public void onBillingServiceDisconnected() {
        connectToPlayBillingService();
    }

    /**
     * Returns true when it started a new connection and false when the client was already ready;
     * the callers in this class ignore the value.
     */
    public final boolean connectToPlayBillingService() {
        final String TAG = "connectToPlayBillingService";
        Log.d("BillingRepository", TAG);
        BillingClient client = this.billingClient;
        if (!client.isReady()) {
            // starts the client connection by binding to the Play Store billing service; the
            // result, failures included, arrives through onBillingSetupFinished
            client.startConnection(this);
            return true;
        } else
            return false;
    }

    /**
     * Queries the owned in-app purchases, and the subscriptions where they are supported,
     * and hands them to {@link #processPurchases(Set)}.
     */
    public final void queryPurchases() {
        final String TAG = "queryPurchasesAsync";
        Log.d("BillingRepository", TAG + " called");

        Purchase.PurchasesResult purchasesResult;

        // Both purchase types are merged into one set, so processPurchases runs once per query,
        // even when subscriptions are unsupported or a list is null.
        Set set = new HashSet<>();


        purchasesResult = billingClient.queryPurchases("inapp");


        Log.d("BillingRepository", TAG + " INAPP results: " + (purchasesResult.getPurchasesList() == null ? null : purchasesResult.getPurchasesList().size()));
        if (purchasesResult.getPurchasesList() != null) {
            set.addAll(purchasesResult.getPurchasesList());
        }
        boolean isSubscriptionSupported = false;


        BillingClient client = this.billingClient;
        BillingResult billingResult;

        billingResult = client.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
        int responseCode = billingResult.getResponseCode();
        // If the service is disconnected, a reconnect is started, but this call still carries on
        // with only the in-app results.
        if (responseCode == -1) {
            connectToPlayBillingService();
        } else if (responseCode != 0) {
            Log.w("BillingRepository", "isSubscriptionSupported() error: " + billingResult.getDebugMessage());
        } else {
            isSubscriptionSupported = true;
        }

        if (isSubscriptionSupported) {
            purchasesResult = billingClient.queryPurchases("subs");
            if (purchasesResult.getPurchasesList() != null) {
                set.addAll(purchasesResult.getPurchasesList());
            }
            Log.d("BillingRepository", TAG + " SUBS results: " + (purchasesResult.getPurchasesList() != null ? purchasesResult.getPurchasesList().size() : null));
        }

        // The set may be empty when both lists are null, and it is still handed on.
        processPurchases(set);

    }

    /**
     * Each call makes a new scope with its own SupervisorJob on the IO dispatcher, so the work is
     * not tied to any lifecycle and can only be cancelled through the returned Job.
     */
    public final Job processPurchases(final Set set) {
        CompletableJob supervisorJob = SupervisorKt.SupervisorJob(null);
        CoroutineDispatcher io = Dispatchers.getIO();
        return BuildersKt.launch(CoroutineScopeKt.CoroutineScope(supervisorJob.plus(io)), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ProcessPurchasesAction(set, this, null));
    }

    /**
     * Starts the store's purchase flow for the given SKU, rebuilt from the JSON cached with it.
     */
    public final BillingResult launchBillingFlow(final Activity activity, final AugmentedSkuDetails augmentedSkuDetails) {
        try {
            // Malformed cached JSON surfaces as an IllegalArgumentException wrapping the
            // JSONException.
            SkuDetails skuDetails = new SkuDetails(augmentedSkuDetails.originalJson);
            return billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
