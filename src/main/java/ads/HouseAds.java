/*
 * Fills a text view with the title and description of one of the app's own ads, and makes a second
 * view open that ad's app by package name. The two checks read the purchase state from the
 * activity and leave the choice of showing the panel to the caller.
 */
package ads;

import android.view.View;
import android.widget.TextView;

import common.HouseAd;
import common.HouseAdsRepository;

import core.FeedbackLauncher;

import in.sytatra.htmlreader.MainActivity2;

import java.util.List;

/**
 * The house-ad panel under the History and Favourites lists: shown to a user who has bought the
 * removal of ads, it offers the first of the app's own ads that assets/house_ads.json lists (the
 * quit dialog's source), opening its store page.
 */
public final class HouseAds {

    private HouseAds() {
    }

    /** True when the remove-ads purchase is entitled (the flag that hides Settings' remove_ads entry). */
    public static boolean shouldShowHouseAd(MainActivity2 activity) {
        // getValue is null until something is posted, and that counts as false here.
        return Boolean.TRUE.equals(activity.getMainViewModel().sourceLiveData.getValue());
    }

    /** True when that purchase has switched the AdMob ads off. */
    public static boolean canShowHouseAd(MainActivity2 activity) {
        return activity.getAdMobAds().adsDisabled;
    }

    /** Shows the first listed ad, if any; a tap opens its store page. */
    public static void showHouseAd(MainActivity2 activity, TextView houseAdView, View clickView) {
        // The second publisher's list is read only when the first is empty. When both are empty,
        // the views keep whatever they showed before.
        List<HouseAd> ads = HouseAdsRepository.INSTANCE.fetch(HouseAdsRepository.FIRST_PUBLISHER, activity);
        if (ads.isEmpty()) {
            ads = HouseAdsRepository.INSTANCE.fetch(HouseAdsRepository.SECOND_PUBLISHER, activity);
        }
        if (ads.isEmpty()) {
            return;
        }
        HouseAd ad = ads.get(0);
        houseAdView.setText(ad.title + "\n" + ad.description);
        clickView.setOnClickListener(v -> FeedbackLauncher.openApp(activity, ad.packageName));
    }
}
