/*
 * Covers four steps a billing client takes against the Play billing service: querying SKU details,
 * consuming a purchase, binding to the service and checking subscription support. Each step first
 * checks isReady() and answers CLOSED when the client is not connected. Query and consume pass
 * their work to executeAsync with a 30000 ms timeout. Their listener gets a result from the task,
 * from the timeout callback, or directly from this code when scheduling fails. startConnection
 * moves the client's state between 1 (connecting), 3 (closed) and 0 (after a failed bind), and
 * reports every outcome except a successful bind through onBillingSetupFinished.
 */
package app.billing.repo;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import app.db.statements.ClientContext;

import callbacks.ConsumeCallback;

import logging.BillingLog;

import playbilling.BillingBroadcastReceiver;
import playbilling.BillingResults;
import playbilling.BillingServiceConnection;
import playbilling.ConsumeTask;
import playbilling.QueryDetailsTask;
import playbilling.SkuItem;

import timeouts.TimeoutCallback;

/**
 * The Play Billing library internals that the decompiler inlined into BillingRepository, moved
 * aside out of the build. BillingRepository calls the library's public BillingClient API in their
 * place: querySkuDetailsAsync, consumeAsync, startConnection and isFeatureSupported. The other
 * types are the first commit's, as BillingRepository imported them.
 */
abstract class BillingRepositoryInlinedLibraryCode {

    // In onBillingSetupFinished; replaced by client.querySkuDetailsAsync(build.build(), skuDetailsResponseListener).
    void querySkuDetails(BillingClient client, ConstructorHolder build, SkuDetailsListener skuDetailsResponseListener) {
            // Each early-exit path sets this and passes it straight to the listener together with
            // a null list.
            BillingResult detailsResult;
            // When the client is not ready, the listener is called synchronously with CLOSED and a
            // null list instead of being queued.
            if (!client.isReady()) {
                detailsResult = BillingResults.CLOSED;
                skuDetailsResponseListener.onSkuDetailsResponse(detailsResult, null);
            } else {
                // skuType and skuList are read as raw objects and cast, so a value of another type
                // throws ClassCastException here.
                String listName = (String) build.skuType;
                List skuList = (List) build.skuList;

                // The type is checked before the list, so it takes priority: a null type with a
                // null list reports INVALID_SKU_TYPE, not EMPTY_SKU_LIST.
                if (TextUtils.isEmpty(listName)) {
                    BillingLog.error("BillingClient", "Please fix the input params. SKU type can't be empty.");
                    detailsResult = BillingResults.INVALID_SKU_TYPE;
                    skuDetailsResponseListener.onSkuDetailsResponse(detailsResult, null);
                } else if (skuList != null) {
                    // Each SKU string is wrapped in a SkuItem in list order, and duplicates are
                    // kept.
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
                        // The client's error result is sent in place of details, again with a null
                        // list.
                        detailsResult = client.getErrorResult();
                        skuDetailsResponseListener.onSkuDetailsResponse(detailsResult, null);
                    }
                } else {
                    // Reached only when the type is set but the list is null. An empty, non-null
                    // list goes on to the query with no items.
                    BillingLog.error("BillingClient", "Please fix the input params. The list of SKUs can't be empty - set SKU list or SkuWithOffer list.");
                    detailsResult = BillingResults.EMPTY_SKU_LIST;
                    skuDetailsResponseListener.onSkuDetailsResponse(detailsResult, null);
                }
            }
    }

    // In onBillingSetupFinished; replaced by client.consumeAsync(params, consumeResponseHandler).
    void consume(BillingClient client, ConsumeParams params, ConsumeResponseHandler consumeResponseHandler) {
                // Holds CLOSED or the scheduling error. When scheduling succeeds, the method
                // returns before this value is used.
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

    // In connectToPlayBillingService; replaced by client.startConnection(this).
    boolean startConnection() {
            // The branches below read and write the state field of this shared client.
            BillingClient connectingClient = this.billingClient;
            BillingResult result;
            // The checks run in this order: ready, connecting, closed. Only a client in none of
            // those states goes on to bind.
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
                // The client is marked connecting before any registration or bind, so a call made
                // during this window gets ALREADY_CONNECTING.
                connectingClient.state = 1;
                ClientContext clientContext = connectingClient.clientContext;
                BillingBroadcastReceiver receiver = (BillingBroadcastReceiver) clientContext.receiver;
                Context context = (Context) clientContext.context;
                // The receiver is registered for the PURCHASES_UPDATED broadcast. The object
                // actually registered is the one reached through receiver.owner.receiver.
                IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                // The flag keeps repeated connect attempts from registering the receiver twice.
                if (!receiver.registered) {
                    context.registerReceiver((BillingBroadcastReceiver) receiver.owner.receiver, filter);
                    receiver.registered = true;
                }
                BillingLog.debug("BillingClient", "Starting in-app billing setup.");
                // A new BillingServiceConnection, built from the client and this object, replaces
                // any earlier connection on each bind attempt.
                connectingClient.serviceConnection = new BillingServiceConnection(connectingClient, this);
                Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                intent.setPackage("com.android.vending");
                // Only the first resolved service is considered. A null or empty result skips
                // straight to BILLING_UNAVAILABLE.
                List<ResolveInfo> services = connectingClient.context.getPackageManager().queryIntentServices(intent, 0);
                if (services != null && !services.isEmpty()) {
                    ServiceInfo serviceInfo = services.get(0).serviceInfo;
                    // A null serviceInfo also falls through to the unavailable result, but no
                    // reason is logged.
                    if (serviceInfo != null) {
                        String packageName = serviceInfo.packageName;
                        String className = serviceInfo.name;
                        String message;
                        // Binding is accepted only when the resolved service belongs to
                        // com.android.vending with a known class name.
                        if ("com.android.vending".equals(packageName) && className != null) {
                            ComponentName component = new ComponentName(packageName, className);
                            // The bind uses a copy with an explicit component, so the original
                            // intent stays unchanged.
                            Intent bindIntent = new Intent(intent);
                            bindIntent.setComponent(component);
                            bindIntent.putExtra("playBillingLibraryVersion", connectingClient.libraryVersion);
                            // Flag 1 is Context.BIND_AUTO_CREATE. On success the setup result
                            // arrives later through BillingServiceConnection, not from this
                            // method.
                            if (connectingClient.context.bindService(bindIntent, connectingClient.serviceConnection, 1)) {
                                BillingLog.debug("BillingClient", "Service was bonded successfully.");
                                // Returns without calling onBillingSetupFinished, and state
                                // remains 1 at this point.
                                return true;
                            }
                            // bindService returned false. The message is logged, and the code
                            // below resets state and reports BILLING_UNAVAILABLE.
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
            // The ready, connecting, closed and failed-bind cases all end here with their result.
            // Only a successful bind skips this call.
            onBillingSetupFinished(result);
    }

    // In queryPurchases; replaced by billingResult = client.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).
    void isSubscriptionSupported(BillingClient client, BillingResult billingResult) {
        // A client that is not ready gives CLOSED whatever subscriptionsSupported says. Otherwise
        // that flag selects OK or NOT_SUPPORTED.
        if (!client.isReady()) {
            billingResult = BillingResults.CLOSED;
        } else if (client.subscriptionsSupported) {
            billingResult = BillingResults.OK;
        } else {
            billingResult = BillingResults.NOT_SUPPORTED;
        }
    }
}
