/*
 * Requests native ads in batches of up to maxAds and keeps every delivered ad in a list until
 * clearAds() destroys them all. In the constructor, bits of defaultsMask replace some passed
 * arguments with fixed defaults.
 */
package ads;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAd;

import config.AdConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class NativeAdManager {
    public String adUnitId;
    public long timestamp;
    public final AppCompatActivity activity;
    public boolean refreshEnabled;
    public int maxAds;
    public long refreshIntervalMs;
    public List<NativeAd> ads;

    public NativeAdManager(AppCompatActivity activity, String name, String adUnitId, boolean flag, boolean refreshEnabled, int maxAds, long refreshIntervalMs, int defaultsMask) {
        super();
        // without its default bit the passed unit id is used
        String unitId = (defaultsMask & 4) != 0 ? "" : adUnitId;
        // Bit 0x10 forces refresh on, 0x20 forces one ad per request and 0x40 sets a five-minute
        // interval. For example, a mask of 0x24 yields an empty unit id, so load() does nothing,
        // and maxAds 1.
        if ((defaultsMask & 0x10) != 0) {
            refreshEnabled = true;
        }
        if ((defaultsMask & 0x20) != 0) {
            maxAds = 1;
        }
        if ((defaultsMask & 0x40) != 0) {
            refreshIntervalMs = 300000L;
        }
        this.activity = activity;
        this.adUnitId = unitId;
        this.refreshEnabled = refreshEnabled;
        this.maxAds = maxAds;
        this.refreshIntervalMs = refreshIntervalMs;
        this.ads = new ArrayList<>();
    }

    /**
     * Asks for up to maxAds native ads; does nothing without an ad unit id.
     */
    public final void load() {
        if (!TextUtils.isEmpty(adUnitId)) {
            // Ads from repeated calls accumulate in ads; only clearAds() removes them.
            new AdLoader.Builder(activity, adUnitId)
                    .forNativeAd(ad -> ads.add(ad))
                    .withAdListener(new NativeAdLoadCallback(this))
                    .build()
                    .loadAds(AdConfig.adRequest, maxAds);
        }
    }

    public final void clearAds() {
        Iterator<NativeAd> iterator = ads.iterator();

        while(iterator.hasNext()) {
            NativeAd nativeAd = iterator.next();
            nativeAd.destroy();
        }

        // Clearing after destroy() keeps destroyed ads out of the list.
        ads.clear();
    }

}
