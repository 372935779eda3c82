/*
 * Destroys one native ad by calling o() on its field a. A RemoteException is logged with an empty
 * message and not rethrown.
 */
package ads;

import android.os.RemoteException;

import app.decor.i0_2;

/**
 * The ad SDK internals that the decompiler inlined into NativeAdManager.clearAds, moved aside out
 * of the build: clearAds calls the SDK's public NativeAd.destroy() on each ad in their place. vs is
 * the first commit's type, as NativeAdManager named it.
 */
abstract class NativeAdManagerInlinedLibraryCode {

    void destroy(vs nativeAd) {
            try {
                // A null a would throw NullPointerException, which this catch does not handle.
                nativeAd.a.o();
            } catch (RemoteException e) {
                // A failure on one ad is logged and the loop continues to the rest.
                i0_2.p("", e);
            }
    }
}
