/*
 * Listener given to the AdLoader in NativeAdManager.load(). It only logs load failures, since
 * loaded native ads are added to the list by that loader's forNativeAd handler.
 */
package ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import logging.LogUtils;

public final class NativeAdLoadCallback extends AdListener {
    public final NativeAdManager manager;

    public NativeAdLoadCallback(NativeAdManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        LogUtils.log(this.manager.activity, "Failed to load native ad: " + adError);
    }


}
