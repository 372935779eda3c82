/* Stand-in for the Google Mobile Ads SDK (not served here): a native ad; this stand-in makes none. */
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    public abstract void destroy();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
