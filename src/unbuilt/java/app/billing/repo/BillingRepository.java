package app.billing.repo;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;
import android.util.Log;

import app.core2.SkuDetailsListener;

import app.db.statements.ClientContext;

import app.decor.JobUtils;
import app.decor.ListUtils;

import builders.CoroutineBuilders;

import callbacks.ConsumeCallback;

import collections.CollectionsUtil;

import consumers.ConsumeResponseHandler;

import coroutines.CompletableJob;
import coroutines.ContextElement;
import coroutines.CoroutineDispatcher;
import coroutines.DispatcherRegistry;
import coroutines.Job;

import delegates.LazyValue;

import holders.ConstructorHolder;

import in.sytatra.billing2.localdb.LocalBillingDb;

import logging.BillingLog;

import playbilling.BillingBroadcastReceiver;
import playbilling.BillingClient;
import playbilling.BillingResult;
import playbilling.BillingResults;
import playbilling.BillingServiceConnection;
import playbilling.BillingStateListener;
import playbilling.ConsumeParams;
import playbilling.ConsumeTask;
import playbilling.PurchasesResult;
import playbilling.PurchasesUpdatedListener;
import playbilling.QueryDetailsTask;
import playbilling.SkuItem;

import support.CoroutineContexts;
import support.CoroutineScopes;
import support.LazyFactory;

import sync.SingletonLock;

import timeouts.TimeoutCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Process-wide repository that receives purchase updates and billing setup results from its
 * BillingClient. BillingViewModel creates the single instance and assigns billingClient and
 * localDb after construction.
 */
public final class BillingRepository implements PurchasesUpdatedListener, BillingStateListener {
    /**
     * Volatile so the double-checked locking in BillingViewModel never sees a half-built instance.
     */
    public static volatile BillingRepository instance;
    public static final SingletonLock LOCK = new SingletonLock(0);
    public final String base64PublicKey;
    public final String purchaseToken;
    public final Application application;
    public final String removeAdsSku;
    public final LazyValue skuDetailsLiveData;
    public final LazyValue purchasesLiveData;
    public BillingClient billingClient;
    public LocalBillingDb localDb;

    public BillingRepository(final Application application, final String removeAdsSku, final String base64PublicKey, final String purchaseToken) {
        this.application = application;
        this.removeAdsSku = removeAdsSku;
        this.base64PublicKey = base64PublicKey;
        this.purchaseToken = purchaseToken;

        // Both values are lazy and are created on the first getValue call, which BillingViewModel
        // makes after the client is set.
        purchasesLiveData = LazyFactory.lazy(new RemoveAdsFlowSupplier(this));
        skuDetailsLiveData = LazyFactory.lazy(new DelegateSupplier(this));
    }

    @Override
    public void onPurchasesUpdated(final BillingResult billingResult, final List list) {
        Log.d("BillingRepository", "BillingRepository: onPurchasesUpdated: " + (list == null ? null : list.size()));

        // -1: service disconnected, 0: OK, 7: item already owned
        int responseCode = billingResult.responseCode;
        // A -1 code starts a reconnect, and the update list is dropped.
        if (responseCode == -1) {
            connectToPlayBillingService();
        } else if (responseCode != 0) {
            // Code 7 means the item is already owned, so the owned purchases are queried again to
            // bring local state in line.
            if (responseCode == 7) {
                Log.d("BillingRepository", billingResult.debugMessage);
                queryPurchases();
            } else {
                Log.i("BillingRepository", billingResult.debugMessage);
            }
        } else if (list != null) {
            // Converting to a set drops duplicate entries before processing.
            processPurchases(CollectionsUtil.toSet(list));

        }

    }


    @Override
    public void onBillingSetupFinished(final BillingResult billingResult) {
        int responseCode = billingResult.responseCode;
        // A failed setup returns here, so the SKU query, the purchase restore and the consume are
        // all skipped. Failed connect attempts also report here.
        if (responseCode != 0) {
            Log.d("BillingRepository", billingResult.debugMessage);
            return;
        }

        Log.d("BillingRepository", "onBillingSetupFinished successfully");
        {

            // Only the remove-ads SKU is queried, as an in-app product.
            List inAppSkuList = ListUtils.listOf(removeAdsSku);

            ConstructorHolder build = new ConstructorHolder(2);
            build.skuType = "inapp";
            build.skuList = new ArrayList<>(inAppSkuList);

            Log.d("BillingRepository", "querySkuDetailsAsync for " + "inapp");
            BillingClient client = this.billingClient;

            SkuDetailsListener skuDetailsResponseListener = new SkuDetailsListener(this);
            BillingResult detailsResult;
            // When the client is not ready, the listener is called synchronously with CLOSED and a
            // null list instead of being queued.
            if (!client.isReady()) {
                detailsResult = BillingResults.CLOSED;
                skuDetailsResponseListener.onSkuDetailsResponse(detailsResult, null);
            } else {
                String listName = (String) build.skuType;
                List skuList = (List) build.skuList;

                if (TextUtils.isEmpty(listName)) {
                    BillingLog.error("BillingClient", "Please fix the input params. SKU type can't be empty.");
                    detailsResult = BillingResults.INVALID_SKU_TYPE;
                    skuDetailsResponseListener.onSkuDetailsResponse(detailsResult, null);
                } else if (skuList != null) {
                    ArrayList skuWithOffersList = new ArrayList<>();
                    for (String skuWithType : (List<String>) skuList) {
                        // An empty SKU throws instead of being reported to the listener.
                        if (TextUtils.isEmpty(skuWithType)) {
                            throw new IllegalArgumentException("SKU must be set.");
                        }
                        skuWithOffersList.add(new SkuItem(skuWithType));
                    }
                    // The query times out after 30000 ms, which is 30 s, and TimeoutCallback then
                    // notifies the listener. A null return means the task was not scheduled, so
                    // the error is reported here.
                    if (client.executeAsync(new QueryDetailsTask(client, listName, skuWithOffersList, skuDetailsResponseListener), 30000L, new TimeoutCallback(skuDetailsResponseListener), client.getExecutor()) == null) {
                        detailsResult = client.getErrorResult();
                        skuDetailsResponseListener.onSkuDetailsResponse(detailsResult, null);
                    }
                } else {
                    BillingLog.error("BillingClient", "Please fix the input params. The list of SKUs can't be empty - set SKU list or SkuWithOffer list.");
                    detailsResult = BillingResults.EMPTY_SKU_LIST;
                    skuDetailsResponseListener.onSkuDetailsResponse(detailsResult, null);
                }
            }
        }

        // restore pending purchases
        queryPurchases();


        {
            // An empty stored token means there is nothing to consume.
            boolean tokenEmpty = purchaseToken.length() == 0;
            if (!tokenEmpty) {
                BillingClient client = this.billingClient;

                String token = purchaseToken;
                if (token == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                ConsumeParams params = new ConsumeParams(0);
                params.purchaseToken = token;

                ConsumeResponseHandler consumeResponseHandler = ConsumeResponseHandler.instance;

                BillingResult errorResult;

                if (!client.isReady()) {
                    // the client is not connected
                    errorResult = BillingResults.CLOSED;
                } else {
                    // Once scheduled, ConsumeResponseHandler receives the outcome through the task
                    // or the timeout callback. This return ends the whole method, which is safe
                    // only because the consume is the last step.
                    if (client.executeAsync(new ConsumeTask(client, params, consumeResponseHandler), 30000L, new ConsumeCallback(consumeResponseHandler, params), client.getExecutor()) != null) {
                        return; // the request was scheduled; the handler gets the result
                    }
                    errorResult = client.getErrorResult();
                }

                // Errors that occur before scheduling go to the same handler, so it receives a
                // result on every path.
                consumeResponseHandler.onConsumeFinished(errorResult, params.purchaseToken);


            }
        }

    }

    /**
     * Returns false only when the client is already ready. Otherwise it returns true even if the
     * attempt failed, and failures are delivered through onBillingSetupFinished.
     */
    public final boolean connectToPlayBillingService() {
        final String TAG = "connectToPlayBillingService";
        Log.d("BillingRepository", TAG);
        BillingClient client = this.billingClient;
        if (!client.isReady()) {
            // starts the client connection by binding to the Play Store billing service
            BillingClient connectingClient = this.billingClient;
            BillingResult result;
            if (connectingClient.isReady()) {
                BillingLog.debug("BillingClient", "Service connection is valid. No need to re-initialize.");
                result = BillingResults.OK;
            } else if (connectingClient.state == 1) {
                BillingLog.error("BillingClient", "Client is already in the process of connecting to billing service.");
                result = BillingResults.ALREADY_CONNECTING;
            } else if (connectingClient.state == 3) {
                BillingLog.error("BillingClient",
                        "Client was already closed and can't be reused. Please create another instance.");
                result = BillingResults.CLOSED;
            } else {
                connectingClient.state = 1;
                ClientContext clientContext = connectingClient.clientContext;
                BillingBroadcastReceiver receiver = (BillingBroadcastReceiver) clientContext.receiver;
                Context context = (Context) clientContext.context;
                IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                // The flag keeps repeated connect attempts from registering the receiver twice.
                if (!receiver.registered) {
                    context.registerReceiver((BillingBroadcastReceiver) receiver.owner.receiver, filter);
                    receiver.registered = true;
                }
                BillingLog.debug("BillingClient", "Starting in-app billing setup.");
                connectingClient.serviceConnection = new BillingServiceConnection(connectingClient, this);
                Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                intent.setPackage("com.android.vending");
                List<ResolveInfo> services = connectingClient.context.getPackageManager().queryIntentServices(intent, 0);
                if (services != null && !services.isEmpty()) {
                    ServiceInfo serviceInfo = services.get(0).serviceInfo;
                    if (serviceInfo != null) {
                        String packageName = serviceInfo.packageName;
                        String className = serviceInfo.name;
                        String message;
                        // Binding is accepted only when the resolved service belongs to
                        // com.android.vending with a known class name.
                        if ("com.android.vending".equals(packageName) && className != null) {
                            ComponentName component = new ComponentName(packageName, className);
                            Intent bindIntent = new Intent(intent);
                            bindIntent.setComponent(component);
                            bindIntent.putExtra("playBillingLibraryVersion", connectingClient.libraryVersion);
                            // Flag 1 is Context.BIND_AUTO_CREATE. On success the setup result
                            // arrives later through BillingServiceConnection, not from this
                            // method.
                            if (connectingClient.context.bindService(bindIntent, connectingClient.serviceConnection, 1)) {
                                BillingLog.debug("BillingClient", "Service was bonded successfully.");
                                return true;
                            }
                            message = "Connection to Billing service is blocked.";
                        } else {
                            message = "The device doesn't have valid Play Store.";
                        }
                        BillingLog.error("BillingClient", message);
                    }
                }
                // Resetting to 0 lets a later call try the connection again.
                connectingClient.state = 0;
                BillingLog.debug("BillingClient", "Billing service unavailable on device.");
                result = BillingResults.BILLING_UNAVAILABLE;
            }
            onBillingSetupFinished(result);
            return true;
        } else
            return false;
    }

    /**
     * Queries the owned in-app purchases, and the subscriptions where they are supported,
     * and hands them to {@link #processPurchases(Set)}.
     */
    public final void queryPurchases() {
        // Runs synchronously on the caller's thread, then hands off to a background job.
        final String TAG = "queryPurchasesAsync";
        Log.d("BillingRepository", TAG + " called");

        PurchasesResult purchasesResult;

        Set set = new HashSet<>();


        // In-app purchases are always queried. Subscriptions are queried only when the client is
        // ready and supports them.
        purchasesResult = billingClient.queryPurchases("inapp");


        Log.d("BillingRepository", TAG + " INAPP results: " + (purchasesResult.purchasesList == null ? null : purchasesResult.purchasesList.size()));
        if (purchasesResult.purchasesList != null) {
            set.addAll(purchasesResult.purchasesList);
        }
        boolean isSubscriptionSupported = false;


        BillingClient client = this.billingClient;
        BillingResult billingResult;

        if (!client.isReady()) {
            billingResult = BillingResults.CLOSED;
        } else if (client.subscriptionsSupported) {
            billingResult = BillingResults.OK;
        } else {
            billingResult = BillingResults.NOT_SUPPORTED;
        }
        int responseCode = billingResult.responseCode;
        // A -1 code starts a reconnect, and the subscription query is skipped for this call.
        if (responseCode == -1) {
            connectToPlayBillingService();
        } else if (responseCode != 0) {
            Log.w("BillingRepository", "isSubscriptionSupported() error: " + billingResult.debugMessage);
        } else {
            isSubscriptionSupported = true;
        }

        if (isSubscriptionSupported) {
            purchasesResult = billingClient.queryPurchases("subs");
            if (purchasesResult.purchasesList != null) {
                set.addAll(purchasesResult.purchasesList);
            }
            Log.d("BillingRepository", TAG + " SUBS results: " + (purchasesResult.purchasesList != null ? purchasesResult.purchasesList.size() : null));
        }

        // Called even when the set is empty. The set merges in-app and subscription results
        // without duplicates.
        processPurchases(set);

    }

    /**
     * Every call launches on a new supervisor scope on the IO dispatcher. Such jobs are not tied
     * to any view model, so cancelling BillingViewModel's scope does not stop them.
     */
    public final Job processPurchases(final Set set) {
        CompletableJob supervisorJob = JobUtils.createSupervisorJob$default(null, 1, null);
        CoroutineDispatcher io = DispatcherRegistry.IO;
        return CoroutineBuilders.launch(CoroutineScopes.create(CoroutineContexts.plus((ContextElement) supervisorJob, io)), null, null, new ProcessPurchasesAction(set, this, null), 3, null);
    }
}
