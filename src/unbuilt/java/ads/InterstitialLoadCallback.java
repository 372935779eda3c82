package ads;

import android.os.RemoteException;

import app.core.nh;
import app.core.qp;
import app.core.wg;

import app.decor.i0_2;

/**
 * Stores the loaded interstitial on the manager and attaches the full-screen callback.
 */
public final class InterstitialLoadCallback extends i4.b_2 {

    public final InterstitialAdManager manager;

    public InterstitialLoadCallback(InterstitialAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void a(z3.k_2 error) {
        i0_2.a(this.manager.activity, "Interstitial Ad failed to load: " + error.b);
        // Cleared on failure so callers see null rather than an older ad.
        manager.interstitialAd = null;
    }

    @Override
    public void b(Object loaded) {
        i4.a_2 interstitialAd = (i4.a_2)loaded;
        i0_2.a(this.manager.activity, "Interstitial Ad was loaded.");
        this.manager.interstitialAd = interstitialAd;
        InterstitialFullScreenCallback func = new InterstitialFullScreenCallback(this.manager);
        qp ad = (qp) interstitialAd;
        try {
            nh contentCallback = ad.c;
            // Without ad.c, the ad stays stored but no full-screen events arrive.
            if (contentCallback != null) {
                contentCallback.J2(new wg(func));
            }
        } catch (RemoteException e) {
            // The ad remains stored even when attaching the callback fails.
            i0_2.u("#007 Could not call remote method.", e);
        }
    }
}
