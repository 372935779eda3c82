package ads;

import android.util.Log;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import in.vineetsirohi.htmlreader.R;

import incom.vasudev.firebase.new_ads.NewAdMobAds;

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
    public void b(ConsentStatus consentStatus) {
        Log.d("NewAdMobAds", "onConsentInfoUpdated: " + consentStatus);
        // Set to true only for NON_PERSONALIZED. Any other status sets it to false.
        ConsentState.personalized = consentStatus == ConsentStatus.NON_PERSONALIZED;
        ads.hasConsent = consentInformation.h().g();
        // True only when the status is UNKNOWN and hasConsent is true.
        ads.isEeaUser = consentStatus == ConsentStatus.UNKNOWN && ads.hasConsent;
        // The form is built only for such users with ads enabled, and only when no form exists or
        // form.g() is false.
        if (ads.isEeaUser && ads.enabled && (ads.consentForm == null || !ads.consentForm.g())) {
            URL url = null;
            try {
                url = new URL(ads.activity.getString(R.string.privacy_policy_url));
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            ConsentForm.Builder builder = new ConsentForm.Builder(ads.activity, url);
            builder.g(new ConsentFormCallback(ads));
            builder.i();
            builder.h();
            // The form is stored on ads before h() so later updates can see it.
            ConsentForm form = new ConsentForm(builder, null);
            ads.consentForm = form;
            ads.consentForm.h();
        }
    }

    @Override
    public void a(String errorDescription) {
        // Failure is only logged. Consent flags keep their previous values.
        Log.d("NewAdMobAds", "on Failed to update consent info");
    }
}
