/*
 * Keeps the app-open ad manager's state in step with the ad on screen by writing the manager's
 * public fields directly.
 */
package appopen;

import com.google.android.gms.ads.FullScreenContentCallback;

import incom.sytatra.firebase.new_ads.app_open.AppOpenManager;

/**
 * Full-screen events of the app-open ad: it is marked as showing, and once dismissed it is
 * dropped and the next one is loaded.
 */
public final class FullScreenCallback extends FullScreenContentCallback {
    public final AppOpenManager manager;

    public FullScreenCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        manager.isShowingAd = true;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Both fields are cleared before loadAd runs, so the manager is already idle when the next
        // load begins.
        manager.appOpenAd = null;
        manager.isShowingAd = false;
        manager.loadAd();
    }
}
