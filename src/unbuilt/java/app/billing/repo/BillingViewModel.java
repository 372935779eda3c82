package app.billing.repo;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;

import app.decor.JobUtils;

import coroutines.CompletableJob;
import coroutines.ContextElement;
import coroutines.CoroutineScope;
import coroutines.DispatcherRegistry;
import coroutines.MainCoroutineDispatcher;

import dispatch.AppDispatchers;

import in.sytatra.billing2.localdb.LocalBillingDb;

import logging.BillingLog;

import playbilling.BillingClient;
import playbilling.BillingServiceConnection;

import support.CoroutineContexts;
import support.CoroutineScopes;

import viewmodel.AndroidViewModel;

/**
 * Our ViewModel to handle communication between the View layers and BillingRepository
 */

public final class BillingViewModel extends AndroidViewModel {
    /**
     * Binds the UI to the shared repository. Construction starts the billing connection, and
     * onCleared closes the client.
     */
    public final String tag = "BillingViewModel";

    public final CoroutineScope scope;
    public final BillingRepository repository;
    public final LiveData purchasesLiveData;
    public final LiveData skuDetailsLiveData;

    public BillingViewModel(final Application app, final String removeAdsSku, final String base64PublicKey, final String purchaseToken) {
        super(app);

        CompletableJob supervisorJob = JobUtils.createSupervisorJob$default(null, 1, null);
        DispatcherRegistry dispatchers = DispatcherRegistry.INSTANCE;
        MainCoroutineDispatcher mainDispatcher = AppDispatchers.main;
        // Main-thread scope with a supervisor job, so one failed child does not cancel the others.
        // It is cancelled in onCleared.
        scope = CoroutineScopes.create(CoroutineContexts.plus((ContextElement) supervisorJob, mainDispatcher));

        // one repository instance for the whole process
        BillingRepository datasource = BillingRepository.instance;
        // Double-checked locking. Only the first view model's SKU, key and token are used, and
        // later constructor arguments are ignored.
        if (datasource == null) {
            synchronized (BillingRepository.LOCK) {
                datasource = BillingRepository.instance;
                if (datasource == null) {
                    datasource = new BillingRepository(app, removeAdsSku, base64PublicKey, purchaseToken);
                    BillingRepository.instance = datasource;
                }
            }
        }
        this.repository = datasource;

        BillingRepository repository = this.repository;
        Log.d("BillingRepository", "startDataSourceConnections");

        Context applicationContext = repository.application.getApplicationContext();
        if (applicationContext == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        // Every construction replaces the shared repository's client with a new one and starts
        // connecting it.
        repository.billingClient = new BillingClient(null, true, applicationContext, repository);
        repository.connectToPlayBillingService();

        repository.localDb = LocalBillingDb.Companion.getInstance(repository.application);

        // These getValue calls create the lazy LiveData objects on first use.
        this.skuDetailsLiveData = ((LiveData) repository.skuDetailsLiveData.getValue());
        this.purchasesLiveData = ((LiveData) repository.purchasesLiveData.getValue());


    }

    @Override
    public void onCleared() {
        Log.d(tag, "onCleared");
        final BillingClient billingClient = this.repository.billingClient;

        try {
            // Teardown order: unregister the receiver, detach the listener, unbind, then stop the
            // executor.
            billingClient.clientContext.unregister();
            if (billingClient.serviceConnection != null) {
                BillingServiceConnection billingServiceConnection = billingClient.serviceConnection;
                // Clearing the listener under the connection's lock keeps a concurrent service
                // callback from reaching the repository during teardown.
                synchronized (billingServiceConnection.lock) {
                    billingServiceConnection.listener = null;
                    billingServiceConnection.disconnected = true;
                }
            }
            // Unbinding happens only when a service was actually connected.
            if (billingClient.serviceConnection != null && billingClient.service != null) {
                BillingLog.debug("BillingClient", "Unbinding from service.");
                billingClient.context.unbindService(billingClient.serviceConnection);
                billingClient.serviceConnection = null;
            }
            billingClient.service = null;
            if (billingClient.executorService != null) {
                // shutdownNow interrupts running billing tasks and drops queued ones.
                billingClient.executorService.shutdownNow();
                billingClient.executorService = null;
            }
        } catch (Exception e) {
            BillingLog.error("BillingClient", new StringBuilder(48).append("There was an exception while ending connection: ").append(e).toString());
        } finally {
            // Runs even if teardown throws. State 3 makes connectToPlayBillingService refuse this
            // client with CLOSED.
            billingClient.state = 3;
        }

        Log.d("BillingRepository", "startDataSourceConnections");
        // Cancels only this view model's scope. Jobs started by processPurchases keep running.
        JobUtils.cancel$default(this.scope.getCoroutineContext(), null, 1, null);
    }
}
