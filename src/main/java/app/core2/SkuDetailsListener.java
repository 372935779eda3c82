/*
 * Acts as a LiveData observer for MainActivity2 and as the store's SKU details callback for
 * BillingRepository. The constructor used fixes kind and target, and each callback casts target to
 * the type it expects.
 */
package app.core2;

import android.util.Log;

import androidx.lifecycle.Observer;
import androidx.navigation.Navigation;

import app.billing.repo.BillingRepository;
import app.billing.repo.InsertSkuDetailsCoroutine;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

import in.sytatra.htmlreader.MainActivity2;
import in.vineetsirohi.htmlreader.R;

/**
 * One observer serving several targets, chosen by kind. Kind 0: MainActivity2 shows the page whose
 * destination id HtmlViewModel.destinationId carries.
 */
public final class SkuDetailsListener implements Observer<Object>, SkuDetailsResponseListener {
    /**
     * 0 for the activity, 1 for the repository.
     */
    public final int kind;
    public final Object target;

    public SkuDetailsListener(MainActivity2 activity) {
        this.kind = 0;
        this.target = activity;
    }

    /** Kind 1: BillingRepository caches each SKU's details that the store returns. */
    public SkuDetailsListener(BillingRepository repository) {
        this.kind = 1;
        this.target = repository;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        // The cast ignores kind, so only a repository-built instance may serve as the SKU details
        // listener; an activity-built one throws ClassCastException here.
        BillingRepository repository = (BillingRepository) target;
        // Response code 0 means success. Any other code, or a null list, logs the store's debug
        // message and caches nothing.
        if (billingResult.getResponseCode() != 0 || skuDetailsList == null) {
            Log.e("BillingRepository", billingResult.getDebugMessage());
            return;
        }
        for (SkuDetails skuDetails : skuDetailsList) {
            // Each SKU gets its own scope with its own Job on the IO dispatcher, so a failing
            // insert cancels no other. The method returns without waiting for them.
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(JobKt.Job(null).plus(Dispatchers.getIO())), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new InsertSkuDetailsCoroutine(repository, skuDetails, null));
        }
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 0: {
                MainActivity2 activity = (MainActivity2) target;
                // The value must be a non-null Integer destination id; null fails when it is
                // unboxed.
                Navigation.findNavController(activity, R.id.nav_host_fragment).navigate((Integer) value);
                return;
            }
            default:
        }
    }
}
