package ads;

import android.util.Log;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import in.vineetsirohi.htmlreader.R;

import incom.sytatra.firebase.new_ads.NewAdMobAds;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Updates on consent status changes and loads form if required.
 */
public final class ConsentUpdateListener implements ConsentInfoUpdateListener {
    public final NewAdMobAds ads;
    public final ConsentInformation consentInformation;

    public ConsentUpdateListener(NewAdMobAds ads, ConsentInformation consentInformation) {
        this.ads = ads;
        this.consentInformation = consentInformation;
    }

    @Override
    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
        Log.d("NewAdMobAds", "onConsentInfoUpdated: " + consentStatus);
        // Set to true only for NON_PERSONALIZED. Any other status sets it to false.
        ConsentState.nonPersonalized = consentStatus == ConsentStatus.NON_PERSONALIZED;
        ads.inEeaOrUnknown = consentInformation.isRequestLocationInEeaOrUnknown();
        // True only when the status is UNKNOWN and inEeaOrUnknown is true.
        ads.consentFormNeeded = consentStatus == ConsentStatus.UNKNOWN && ads.inEeaOrUnknown;
        // The form is built only for such users with ads enabled, and only when no form exists or
        // the form is not showing.
        if (ads.consentFormNeeded && ads.enabled && (ads.consentForm == null || !ads.consentForm.isShowing())) {
            URL url = null;
            try {
                url = new URL(ads.activity.getString(R.string.privacy_policy_url));
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            ConsentForm.Builder builder = new ConsentForm.Builder(ads.activity, url);
            builder.withListener(new ConsentFormCallback(ads));
            builder.withPersonalizedAdsOption();
            builder.withNonPersonalizedAdsOption();
            // The form is stored on ads before load() so later updates can see it.
            ConsentForm form = builder.build();
            ads.consentForm = form;
            ads.consentForm.load();
        }
    }

    @Override
    public void onFailedToUpdateConsentInfo(String errorDescription) {
        // Failure is only logged. Consent flags keep their previous values.
        Log.d("NewAdMobAds", "on Failed to update consent info");
    }
}
