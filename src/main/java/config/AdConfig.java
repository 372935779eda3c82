/*
 * Builds the ad request and adds the AdMob network extra npa=1 only when
 * ConsentState.nonPersonalized is set.
 */
package config;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

import ads.ConsentState;

/**
 * The request the app's ad loads send: non-personalised ("npa") when the consent says so.
 */
public final class AdConfig {
    public static final AdConfig INSTANCE = new AdConfig();
    /**
     * Built once when the class loads, so it reflects the consent flag at that moment; after the
     * flag changes, build() has to be called again.
     */
    public static AdRequest adRequest = build();

    private AdConfig() {
    }

    public static AdRequest build() {
        AdRequest.Builder builder = new AdRequest.Builder();
        if (ConsentState.nonPersonalized) {
            Bundle bundle = new Bundle();
            bundle.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
        }
        return builder.build();
    }
}
