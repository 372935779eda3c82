/*
 * Attaches a full-screen content callback to a loaded interstitial. The ad is cast to qp and its c
 * field is read; when that field is present, J2 receives a new wg that wraps the callback. A
 * failing remote call is logged and not rethrown.
 */
package ads;

import android.os.RemoteException;

import app.core.nh;
import app.core.qp;
import app.core.wg;

/**
 * The ad SDK internals that the decompiler inlined into InterstitialLoadCallback.onAdLoaded, moved
 * aside out of the build: onAdLoaded calls the SDK's public
 * InterstitialAd.setFullScreenContentCallback(func) in their place. i4.a_2 and i0_2 are the first
 * commit's types, as InterstitialLoadCallback named them.
 */
abstract class InterstitialLoadCallbackInlinedLibraryCode {

    void setFullScreenContentCallback(i4.a_2 interstitialAd, InterstitialFullScreenCallback func) {
        // The cast throws ClassCastException when the ad passed in is not a qp.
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
