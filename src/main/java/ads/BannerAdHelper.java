/*
 * Manages one AdMob banner. destroyBanner() detaches and destroys the current bannerView.
 * getAdaptiveAdSize() picks a banner size in dp from the container width, falling back to the
 * screen width when the container is not laid out yet. The height follows a banner aspect ratio
 * chosen by width band and is then limited by the screen height.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import logging.LogUtils;

public final class BannerAdHelper {

    public final Activity activity;
    public int adType;
    public String adUnitId;

    /**
     * Not assigned in this class; destroyBanner() leaves it null.
     */
    public AdView bannerView;



    public BannerAdHelper(Activity activity, String adUnitId, int adType) {
        this.activity = activity;
        this.adType = adType;
        this.adUnitId = adUnitId;
    }

    /**
     * The listener is cleared before destroy() so the banner sends no callbacks while it is torn down.
     * Calling this twice is harmless because bannerView is nulled.
     */
    public final void destroyBanner() {
        AdView bannerView = this.bannerView;
            if(bannerView != null) {
                bannerView.setAdListener(null);
                bannerView.destroy();
                ViewParent parent = bannerView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeAllViews();
                }
            }

            this.bannerView = null;
    }

    public final AdSize getAdaptiveAdSize(FrameLayout frameLayout) {
        Display display = this.activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = (float)frameLayout.getWidth();
        LogUtils.log(this.activity, "BannerAds: getAdaptiveAdSize: adWidthPixels: " + adWidthPixels);
        // A width of zero means the container has no size yet, so the full screen width is used
        // instead.
        if(adWidthPixels == 0.0F) {
            adWidthPixels = (float)outMetrics.widthPixels;
        }

        // Truncates to whole dp, e.g. 1080 px at density 2.75 gives 392.
        int adWidth = (int)(adWidthPixels / density);
        LogUtils.log(this.activity, "BannerAds: getAdaptiveAdSize: adWidthPixels device width: " + adWidthPixels);
        Context context = this.activity;
        AdSize invalidSize = AdSize.INVALID;

        // screen height in dp, or -1 when it cannot be read
        int screenHeightDp;
        Resources resources;
        DisplayMetrics displayMetrics;
        if (context != null
                && (resources = (context.getApplicationContext() != null ? context.getApplicationContext() : context).getResources()) != null
                && (displayMetrics = resources.getDisplayMetrics()) != null
                && resources.getConfiguration() != null) {
            screenHeightDp = Math.round(displayMetrics.heightPixels / displayMetrics.density);
        } else {
            screenHeightDp = -1;
        }

        AdSize adSize;
        // Without display metrics, the size is invalid.
        if (screenHeightDp == -1) {
            adSize = invalidSize;
        } else {
            // Picks the height for the width band: 392 dp falls in the lowest band, giving
            // round(392 / 320 * 50) = 61, while 700 dp gives round(700 / 728 * 90) = 87.
            int bannerHeight = adWidth > 655 ? Math.round(adWidth / 728f * 90f) : (adWidth > 632 ? 81 : (adWidth > 526 ? Math.round(adWidth / 468f * 60f) : (adWidth > 432 ? 68 : Math.round(adWidth / 320f * 50f))));
            // Caps the height at 90 dp and at 15% of the screen height, and the next line raises
            // it to at least 50. On an 851 dp tall screen the cap is 90, so 61 stays 61.
            int adHeight = Math.min(bannerHeight, Math.min(90, Math.round(screenHeightDp * .15f)));
            adSize = new AdSize(adWidth, Math.max(adHeight, 50));
        }
        return adSize;
    }
}
