/*
 * Gives the UI a view model over the shared BillingRepository. Its constructor creates or reuses
 * the singleton, opens the local database, builds and connects the billing client, and then
 * exposes the repository's two lazily built LiveData. makePurchase forwards to the repository's
 * billing flow. onCleared ends the client connection and cancels the view model's main-thread
 * scope.
 */
package app.billing.repo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.billing2.AugmentedSkuDetails;

import com.android.billingclient.api.BillingClient;

import in.sytatra.billing2.localdb.LocalBillingDb;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.SupervisorKt;

/**
 * Our ViewModel to handle communication between the View layers and BillingRepository
 */

public final class BillingViewModel extends AndroidViewModel {
    public final String tag = "BillingViewModel";

    /**
     * Main-dispatcher scope with a supervisor job, cancelled in onCleared.
     */
    public final CoroutineScope scope;
    public final BillingRepository repository;
    public final LiveData purchasesLiveData;
    public final LiveData skuDetailsLiveData;

    public BillingViewModel(final Application app, final String removeAdsSku, final String base64PublicKey, final String purchaseToken) {
        super(app);

        CompletableJob supervisorJob = SupervisorKt.SupervisorJob(null);
        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        scope = CoroutineScopeKt.CoroutineScope(supervisorJob.plus(mainDispatcher));

        // one repository instance for the whole process
        BillingRepository datasource = BillingRepository.instance;
        // The second read inside the lock stops two threads that both saw null from creating two
        // repositories. Once an instance exists, the SKU, key and token passed to later view
        // models are ignored.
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
        // The database is opened before connecting, so the connection's results find it.
        repository.localDb = LocalBillingDb.Companion.getInstance(repository.application);

        // Each construction replaces the shared repository's client with a new one that reports
        // purchase updates to the repository. A newer view model therefore overwrites the client
        // an earlier one set.
        repository.billingClient = BillingClient.newBuilder(applicationContext).enablePendingPurchases().setListener(repository).build();
        repository.connectToPlayBillingService();

        // Calling getValue forces each lazy, so the LiveData is created on first access and the
        // same objects are returned afterwards.
        this.skuDetailsLiveData = ((LiveData) repository.skuDetailsLiveData.getValue());
        this.purchasesLiveData = ((LiveData) repository.purchasesLiveData.getValue());


    }

    /**
     * Starts the purchase of the given SKU from the given activity.
     */
    public final void makePurchase(Activity activity, AugmentedSkuDetails augmentedSkuDetails) {
        // The BillingResult returned by launchBillingFlow is discarded.
        repository.launchBillingFlow(activity, augmentedSkuDetails);
    }

    @Override
    public void onCleared() {
        Log.d(tag, "onCleared");
        final BillingClient billingClient = this.repository.billingClient;

        // Ends the connection of whichever client the shared repository holds at this moment,
        // which may be one set by another view model.
        billingClient.endConnection();

        Log.d("BillingRepository", "startDataSourceConnections");
        CoroutineScopeKt.cancel(this.scope, null);
    }
}
