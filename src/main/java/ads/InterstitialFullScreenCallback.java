/*
 * Logs each full-screen event of a shown interstitial. When the ad appears, it drops the manager's
 * reference and starts loading another, so a new load begins each time an ad is shown.
 */
package ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import logging.LogUtils;

public final class InterstitialFullScreenCallback extends FullScreenContentCallback {

    public final InterstitialAdManager manager;

    public InterstitialFullScreenCallback(InterstitialAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        LogUtils.log(this.manager.activity, "Ad was dismissed.");
        InterstitialAdListener listener = this.manager.adListener;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
          LogUtils.log(this.manager.activity, "Ad failed to show.");
          InterstitialAdListener listener = this.manager.adListener;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        LogUtils.log(this.manager.activity, "Ad showed fullscreen content.");
        // interstitialAd stays null until InterstitialLoadCallback stores the ad requested on the
        // next line.
        this.manager.interstitialAd = null;
        InterstitialAdListener listener = this.manager.adListener;
	        this.manager.loadAd();
    }
}
