/*
 * Starts the ad SDK for the activity held by the NewAdMobAds, then asks for the consent status,
 * both keyed on that same activity.
 */
package in.sytatra.htmlreader;

import com.google.ads.consent.ConsentInformation;
import com.google.android.gms.ads.MobileAds;

import ads.ConsentUpdateListener;
import ads.InitListener;

import incom.sytatra.firebase.new_ads.NewAdMobAds;

/**
 * Starts the ad SDK and asks for the user's consent status; ConsentUpdateListener shows the form
 * where it is needed.
 */
public final class AdMobAdsSetup {
    private AdMobAdsSetup() {
    }

    public static void setup(NewAdMobAds ads) {
        MobileAds.initialize(ads.activity, new InitListener(ads));
        ConsentInformation consentInformation = ConsentInformation.getInstance(ads.activity);
        // The listener is given the same ConsentInformation, so it can read the updated status
        // once the request returns.
        consentInformation.requestConsentInfoUpdate(new String[] {"pub-0000000000000000"},
                new ConsentUpdateListener(ads, consentInformation));
    }
}
