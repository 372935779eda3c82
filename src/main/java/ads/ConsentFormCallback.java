/*
 * Reacts to consent form events. Once the form is loaded it is shown. When it closes, the user's
 * choice is stored in ConsentState, the current ads are torn down and a resume is scheduled.
 */
package ads;

import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;

import logging.LogUtils;

import incom.sytatra.firebase.new_ads.NewAdMobAds;

import java.util.Objects;

/**
 * Callback for consent form and requests new consent info after form is displayed.
 */
public final class ConsentFormCallback extends ConsentFormListener {
    public final NewAdMobAds ads;

    public ConsentFormCallback(NewAdMobAds ads) {
        this.ads = ads;
    }

    @Override
    public void onConsentFormLoaded() {
        if (ads.consentForm != null) {
            // consentFormNeeded is cleared after this, so it stays false until the next consent update.
            ads.consentForm.show();
        }
        ads.consentFormNeeded = false;
    }

    @Override
    public void onConsentFormOpened() {
    }

    @Override
    public void onConsentFormClosed(ConsentStatus status, Boolean userPrefersAdFree) {
        // Any status other than NON_PERSONALIZED, including PERSONALIZED, clears the flag.
        ConsentState.nonPersonalized = status == ConsentStatus.NON_PERSONALIZED;
            // One second, in milliseconds.
            long resumeDelay = 1 * 1000L;
            ads.setStopTime(resumeDelay);

            ads.bannerAds.destroyBanner();
            ads.interstitialManager.saveLastShownTime();
            ads.nativeAds.clearAds();
            ads.scheduleResume();

            // The cast throws ClassCastException if the activity does not implement
            // NewAdMobAds.AdsCallback; the returned value is discarded.
            Objects.requireNonNull((NewAdMobAds.AdsCallback)ads.activity);
    }

    @Override
    public void onConsentFormError(String errorDescription) {
        LogUtils.log(this.ads.activity, "consent form error: " + errorDescription);
    }
}
