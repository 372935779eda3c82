/*
 * Drives MainActivity2 under Robolectric and swaps a hand-written BillingClient into the live
 * BillingRepository, so the tests can feed purchase events by hand and read their effects from the
 * UI. Each test first resets the process-wide repository and billing database, stores 1 under
 * prvcyplcyccptdppvrsn, opens Settings and waits until sourceLiveData holds a value. The store
 * replaces repository.billingClient only after the activity has started billing.
 * TestStore.startConnection never calls back, so the tests call onBillingSetupFinished and
 * onPurchasesUpdated themselves. Results are read from sourceLiveData, the remove_ads preference,
 * ratingHelper, purchasesLiveData and the house-ad panels.
 */
package app.billing.repo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.navigation.Navigation;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;

import app.billing2.RemoveAds;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PriceChangeConfirmationListener;
import com.android.billingclient.api.PriceChangeFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import in.sytatra.billing2.localdb.LocalBillingDb;
import in.sytatra.htmlreader.MainActivity2;
import in.sytatra.htmlreader.fragments.SettingsFragment;
import in.vineetsirohi.htmlreader.R;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings and the remove-ads purchase, through MainActivity2 as it starts billing. */
@RunWith(RobolectricTestRunner.class)
public class RemoveAdsPurchaseTest {
    /**
     * Response code 0 is what every stubbed call reports, and the tests pass this same result to
     * onBillingSetupFinished and onPurchasesUpdated.
     */
    static final BillingResult OK = BillingResult.newBuilder().setResponseCode(0).build();

    /** The test's own store: it offers the remove-ads SKU, records the purchase flow and acknowledges. */
    static class TestStore extends BillingClient {
        /**
         * Set by launchBillingFlow to the SKU of the first product in the flow parameters. It
         * stays null until a flow is launched, so a test can tell whether the Settings click
         * reached the store.
         */
        String launchedSku;
        /**
         * Token passed to the last acknowledgePurchase call. Null means nothing was acknowledged,
         * which the restore test asserts.
         */
        String acknowledgedToken;
        /**
         * What queryPurchases returns. It is empty by default, so setup restores nothing unless a
         * test assigns a list before calling onBillingSetupFinished.
         */
        java.util.List<Purchase> owned = Collections.emptyList();

        @Override public int getConnectionState() { return 2; }
        @Override public BillingResult isFeatureSupported(String feature) { return BillingResult.newBuilder().setResponseCode(-2).build(); }
        @Override public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            launchedSku = params.zzj().get(0).getSku(); // the library's only getter of the chosen SKU
            return OK;
        }
        /**
         * Answers synchronously, so setup sees whatever owned holds at the moment of the call.
         */
        @Override public Purchase.PurchasesResult queryPurchases(String type) { return new Purchase.PurchasesResult(OK, owned); }
        /**
         * Calls the listener back at once with OK, so the acknowledgement completes inside the
         * repository's own call and not on a later loop pass.
         */
        @Override public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
            acknowledgedToken = params.getPurchaseToken();
            listener.onAcknowledgePurchaseResponse(OK);
        }
        /**
         * These bodies are empty, so any listener passed to them is never called.
         */
        @Override public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) { }
        @Override public void endConnection() { }
        @Override public void launchPriceChangeConfirmationFlow(Activity activity, PriceChangeFlowParams params, PriceChangeConfirmationListener listener) { }
        @Override public void queryPurchaseHistoryAsync(String type, PurchaseHistoryResponseListener listener) { }
        @Override public void queryPurchasesAsync(String type, PurchasesResponseListener listener) { }
        /**
         * Always answers with the one remove_ads in-app SKU, whatever the params ask for, so the
         * repository only ever learns of that product.
         */
        @Override public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
            try {
                listener.onSkuDetailsResponse(OK, Collections.singletonList(new SkuDetails(
                        "{\"productId\":\"remove_ads\",\"type\":\"inapp\",\"price\":\"1\",\"title\":\"Remove ads\",\"description\":\"No ads\"}")));
            } catch (JSONException e) {
                // A malformed JSON literal is a test bug, so it fails the test rather than being
                // passed on as a checked exception.
                throw new AssertionError(e);
            }
        }
        /**
         * Never calls the listener, so setup completion comes only from the tests' direct
         * onBillingSetupFinished calls.
         */
        @Override public void startConnection(BillingClientStateListener listener) { }
        @Override public boolean isReady() { return true; }
    }

    /**
     * Built anew in openSettings for each test.
     */
    MainActivity2 activity;

    @Before
    public void openSettings() {
        // The repository and its database are process-wide: each test starts them anew.
        BillingRepository.instance = null;
        LocalBillingDb.INSTANCE = null;
        // Written with commit() so the value is stored before the activity is built on the next
        // line.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("prvcyplcyccptdppvrsn", 1).commit();
        activity = Robolectric.buildActivity(MainActivity2.class).setup().get();
        // Polled rather than read at once, because it may still be null right after setup()
        // returns.
        waitFor(() -> activity.navigationHelper != null);
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.settingsFragment);
        // Idling the main looper lets the navigation to Settings complete, so removeAds() can find
        // the SettingsFragment.
        shadowOf(Looper.getMainLooper()).idle();
        // Every test reads sourceLiveData, and its first value can arrive after Settings shows, so
        // the wait is done here once.
        waitFor(() -> activity.getMainViewModel().sourceLiveData.getValue() != null);
    }

    @After
    public void closeBilling() {
        // Closed after each test, because the next openSettings clears INSTANCE and would
        // otherwise leave this handle open.
        LocalBillingDb.INSTANCE.close();
    }

    /**
     * Polls for up to 500 rounds of about 10 ms, idling the main looper each round so posted work
     * and LiveData updates can run. It then asserts once, so a condition still false after about
     * five seconds fails the test instead of hanging it.
     */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Settings sits two fragment managers deep: the activity's primary navigation fragment is the
     * nav host, and that host's own primary navigation fragment is the current destination. The
     * cast fails whenever Settings is not the current screen.
     */
    Preference removeAds() {
        SettingsFragment settings = (SettingsFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment();
        return settings.findPreference("remove_ads");
    }

    /** The house-ad panel's visibility under History and under Favourites. */
    String houseAdPanels() {
        // Visits History and then Favourites and builds a string such as "shown hidden" from the
        // panel visibility on each, so one comparison covers both. It leaves Settings behind, so
        // tests call it last.
        String shown = "";
        for (int destination : new int[]{R.id.historyFragment, R.id.favouritesFragment}) {
            Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(destination);
            // Idles so the destination's view exists before the panel is looked up.
            shadowOf(Looper.getMainLooper()).idle();
            shown += activity.findViewById(R.id.houseAdViewGroup).getVisibility() == android.view.View.VISIBLE ? "shown " : "hidden ";
        }
        return shown.trim();
    }

    /**
     * Baseline: the store is never swapped in and setup is never reported, so the app stays unpaid
     * and the panels are hidden in both destinations.
     */
    @Test
    public void withoutPurchaseTheStoreLeavesTheAppUnpaid() {
        assertEquals(Boolean.FALSE, activity.getMainViewModel().sourceLiveData.getValue());
        assertTrue(removeAds().isVisible());
        assertNull(activity.ratingHelper);
        assertNull(activity.navigationHelper.purchasesLiveData.getValue());
        assertEquals("hidden hidden", houseAdPanels());
    }

    @Test
    public void reportedPurchaseIsAcknowledgedStoredAndHidesRemoveAds() throws JSONException {
        TestStore store = new TestStore();
        BillingRepository repository = activity.navigationHelper.repository;
        // Swapped in after the activity is built so that every later repository call reaches
        // TestStore. Setup is then reported by hand.
        repository.billingClient = store;
        repository.onBillingSetupFinished(OK);
        // A non-null ratingHelper is what this test waits on as the sign that setup has been
        // handled.
        waitFor(() -> activity.ratingHelper != null);

        // launchedSku is read right after the click without waiting, so the click must reach
        // launchBillingFlow synchronously.
        removeAds().performClick();
        assertEquals("remove_ads", store.launchedSku);

        // Reports a new, unacknowledged purchase with state 1, as if it came back from the
        // launched flow.
        repository.onPurchasesUpdated(OK, Collections.singletonList(purchase("token-1", 1, false)));
        // Waiting for TRUE gives the acknowledgement, the stored entitlement and the UI update
        // time to land before the checks below.
        waitFor(() -> Boolean.TRUE.equals(activity.getMainViewModel().sourceLiveData.getValue()));
        assertEquals("token-1", store.acknowledgedToken);
        assertTrue(((RemoveAds) activity.navigationHelper.purchasesLiveData.getValue()).entitled);
        assertFalse(removeAds().isVisible());
        // Once entitled, no banner view remains in its container.
        assertEquals(0, ((android.view.ViewGroup) activity.findViewById(R.id.bannerAdViewContainer)).getChildCount());
        // Once entitled, the house-ad panels show in both destinations, the opposite of the unpaid
        // case.
        assertEquals("shown shown", houseAdPanels());
    }

    /**
     * Builds a remove_ads purchase from JSON carrying the given token, purchase state and
     * acknowledged flag.
     */
    static Purchase purchase(String token, int state, boolean acknowledged) throws JSONException {
        return new Purchase("{\"productId\":\"remove_ads\",\"purchaseToken\":\"" + token + "\",\"purchaseState\":" + state
                + ",\"acknowledged\":" + acknowledged + "}", "");
    }

    @Test
    public void ownedPurchaseIsRestoredAtSetupAndPendingOneIsNotEntitled() throws JSONException {
        TestStore store = new TestStore();
        BillingRepository repository = activity.navigationHelper.repository;
        repository.billingClient = store;
        // Before setup, a purchase with the token "pending" and state 4 is reported, and it must
        // not make the app entitled.
        repository.onPurchasesUpdated(OK, Collections.singletonList(purchase("pending", 4, false)));
        // Assigned before setup so queryPurchases returns it when onBillingSetupFinished runs.
        store.owned = Collections.singletonList(purchase("owned", 1, true));
        repository.onBillingSetupFinished(OK);
        waitFor(() -> Boolean.TRUE.equals(activity.getMainViewModel().sourceLiveData.getValue()));
        // The owned purchase is already acknowledged and the pending one is not entitled, so
        // acknowledgePurchase is never called.
        assertNull(store.acknowledgedToken);
        assertFalse(removeAds().isVisible());
    }
}
