/*
 * Robolectric tests that drive MainActivity2's ad behaviour through its view model and the consent
 * SDK. They cover banner and app-open loading for an unpaid user and the removal of both after a
 * purchase. They also check that CallbackHandler tolerates targets that have no place for a
 * result, and the non-personalised choice in the EEA consent dialog.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.preference.PreferenceManager;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.DebugGeography;
import com.google.android.gms.ads.AdView;

import app.transport.CallbackHandler;

import core.PreferencesManager;

import explorer.ui.FileBrowserFragment;

import in.sytatra.htmlreader.MainActivity2;
import in.vineetsirohi.htmlreader.R;

import incom.sytatra.firebase.new_ads.app_open.AppOpenManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** The main screen, with the privacy policy already accepted. */
    private MainActivity2 start() {
        Context context = RuntimeEnvironment.getApplication();
        // commit is used, not apply, so the value is stored before the activity reads it during
        // setup.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("prvcyplcyccptdppvrsn", 1).commit();
        // setup runs the activity through create, start and resume.
        return Robolectric.buildActivity(MainActivity2.class).setup().get();
    }

    @Test
    public void unpaidShowsTheBannerAndAppOpenAdsLoadOnStart() {
        MainActivity2 activity = start();
        // false drives the unpaid path, which must put an AdView in the banner container.
        activity.getMainViewModel().sourceLiveData.setValue(false);
        FrameLayout container = activity.findViewById(R.id.bannerAdViewContainer);
        assertTrue(container.getChildAt(0) instanceof AdView);
        AppOpenManager appOpenManager = PreferencesManager.getAppOpenManager();
        // onStart must begin an app-open ad load, which leaves its load callback set.
        appOpenManager.onStart();
        assertNotNull(appOpenManager.loadCallback);
    }

    @Test
    public void purchaseRemovesTheAdsAndDisablesAppOpenAds() {
        MainActivity2 activity = start();
        activity.getMainViewModel().sourceLiveData.setValue(false);
        // false sets the ads up first; true then drives the purchase path, which must empty the
        // container and stop app-open loads.
        activity.getMainViewModel().sourceLiveData.setValue(true);
        FrameLayout container = activity.findViewById(R.id.bannerAdViewContainer);
        assertEquals(0, container.getChildCount());
        AppOpenManager appOpenManager = PreferencesManager.getAppOpenManager();
        appOpenManager.onStart();
        assertNull(appOpenManager.loadCallback);
    }

    @Test
    public void callbackHandlerIgnoresResultsItHasNoPlaceFor() {
        MainActivity2 activity = start();
        // Neither target has a place for the result, and the test passes as long as neither call
        // throws.
        new CallbackHandler(activity.getAdMobAds().nativeAds).onChanged(true);
        new CallbackHandler(new FileBrowserFragment()).onChanged(true);
    }

    @Test
    public void userInTheEeaChoosesNonPersonalisedAds() {
        // The debug geography makes the consent SDK treat the device as being in the EEA, so the
        // consent dialog is shown.
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication())
                .setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_EEA);
        start();
        assertFalse(ConsentState.nonPersonalized);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs the work that the button click posted, before the flag is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ConsentState.nonPersonalized);
    }
}
