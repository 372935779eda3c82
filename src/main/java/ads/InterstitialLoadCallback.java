/*
 * Receives the outcome of InterstitialAd.load. A failure leaves the manager with no ad. A success
 * stores the ad and attaches an InterstitialFullScreenCallback, which starts the next load when
 * that ad is shown.
 */
package ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import logging.LogUtils;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    public final InterstitialAdManager manager;

    public InterstitialLoadCallback(InterstitialAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        LogUtils.log(this.manager.activity, "Interstitial Ad failed to load: " + error.getMessage());
        manager.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        LogUtils.log(this.manager.activity, "Interstitial Ad was loaded.");
        this.manager.interstitialAd = interstitialAd;
        // Without this callback, showing the ad would not start the next load.
        interstitialAd.setFullScreenContentCallback(new InterstitialFullScreenCallback(this.manager));
    }
}
