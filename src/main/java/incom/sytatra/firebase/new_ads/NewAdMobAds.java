/*
 * Builds one activity's banner, interstitial and native ad objects and sets them up again after a
 * delay. setUpBannerAds records the container id that scheduleResume reuses. removeAds tears the
 * ads down without touching adsDisabled, and scheduleResume checks that flag when its delay ends.
 * setStopTime must run before scheduleResume, which reads stopTime when it posts.
 */
package incom.sytatra.firebase.new_ads;

import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentForm;
import com.google.android.gms.ads.AdView;

import ads.BannerAdHelper;
import ads.InterstitialAdManager;
import ads.NativeAdManager;

import config.AdConfig;

/**
 * The ads of one activity: the banner, the interstitial and the native ads, and the state of the
 * consent flow. adsDisabled is the remove-ads purchase.
 */
public final class NewAdMobAds {
    public final AppCompatActivity activity;
    public final boolean enabled;
    public boolean adsDisabled;
    public boolean inEeaOrUnknown;
    public boolean consentFormNeeded;
    public ConsentForm consentForm;
    public final BannerAdHelper bannerAds;
    public final InterstitialAdManager interstitialManager;
    public final NativeAdManager nativeAds;
    public int bannerContainerId;
    public long stopTime;

    /** Bit 0x20 of defaultsMask leaves enabled at its default, true. */
    public NewAdMobAds(AppCompatActivity activity, String bannerAdUnitId, String interstitialAdUnitId,
                       String nativeAdUnitId, int bannerAdType, boolean enabled, int defaultsMask) {
        // For example, defaultsMask 0x21 makes enabled true whatever was passed, while 0x01 keeps
        // the value that was passed.
        if ((defaultsMask & 0x20) != 0) {
            enabled = true;
        }
        this.activity = activity;
        this.enabled = enabled;
        bannerAds = new BannerAdHelper(activity, bannerAdUnitId, bannerAdType);
        interstitialManager = new InterstitialAdManager(activity);
        interstitialManager.adUnitId = interstitialAdUnitId;
        nativeAds = new NativeAdManager(activity, "native", nativeAdUnitId, false, true, 0, 0L, 0x70);
    }

    /** Puts a new banner into the container and loads it. */
    public final void setUpBannerAds(int containerId) {
        // Recorded so scheduleResume can rebuild the banner in the same place; 0 means no banner
        // was ever set up.
        bannerContainerId = containerId;
        FrameLayout container = activity.findViewById(containerId);
        // bannerView is replaced only after this call, so destroyBanner still acts on the old
        // banner.
        bannerAds.destroyBanner();
        AdView adView = new AdView(activity);
        adView.setAdUnitId(bannerAds.adUnitId);
        // The id must name a FrameLayout in the activity's current layout, because the adaptive
        // size is taken from that container.
        adView.setAdSize(bannerAds.getAdaptiveAdSize(container));
        container.addView(adView);
        bannerAds.bannerView = adView;
        adView.loadAd(AdConfig.adRequest);
    }

    /** After the purchase: the banner goes, the held interstitial and native ads are dropped. */
    public final void removeAds() {
        // removeAds does not set adsDisabled. The caller must set it, or a pending scheduleResume
        // will set the ads up again.
        bannerAds.destroyBanner();
        interstitialManager.interstitialAd = null;
        nativeAds.clearAds();
    }

    /** How long, in milliseconds, the ads stay torn down before scheduleResume sets them up again. */
    public final void setStopTime(long stopTime) {
        this.stopTime = stopTime;
    }

    /**
     * After stopTime, sets the ads up again with a request that follows the new consent, unless
     * they were removed meanwhile or never set up.
     */
    public final void scheduleResume() {
        // The flag and the id are read when the delay ends, not when the task is posted, so a
        // purchase in between stops the resume. A stopTime of 0 runs the task on the next turn of
        // the main loop.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (!adsDisabled && bannerContainerId != 0) {
                // The request is rebuilt first, so the new banner loads with it.
                AdConfig.adRequest = AdConfig.build();
                setUpBannerAds(bannerContainerId);
                interstitialManager.loadAd();
                nativeAds.load();
            }
        }, stopTime);
    }

    /** The activity that shows these ads. */
    public interface AdsCallback {
    }
}
