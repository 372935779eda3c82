/*
 * A stateless consume listener that writes the token, the response code and the debug message to
 * the debug log under the tag BillingRepository.
 */
package consumers;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;

/**
 * Logs the outcome of consuming the purchase token from the remote config.
 */
public final class ConsumeResponseHandler implements ConsumeResponseListener {
    /**
     * Because it holds no state, one shared instance can serve every consume call.
     */
    public static final ConsumeResponseHandler instance = new ConsumeResponseHandler();

    @Override
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        Log.d("BillingRepository", "consume " + purchaseToken + ": " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
    }
}
