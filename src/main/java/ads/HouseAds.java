package ads;

import android.view.View;
import android.widget.TextView;

import common.HouseAd;
import common.HouseAdsRepository;

import core.FeedbackLauncher;

import in.sytatra.htmlreader.MainActivity2;

import java.util.List;

/**
 * The house-ad panel under the History and Favourites lists: the first of the app's own ads that
 * assets/house_ads.json lists (the quit dialog's source), opening its store page.
 */
public final class HouseAds {

    private HouseAds() {
    }

    /** True when the first publisher lists an ad. */
    public static boolean shouldShowHouseAd(MainActivity2 activity) {
        return !HouseAdsRepository.INSTANCE.fetch(HouseAdsRepository.FIRST_PUBLISHER, activity).isEmpty();
    }

    /** True when the second publisher lists an ad. */
    public static boolean canShowHouseAd(MainActivity2 activity) {
        return !HouseAdsRepository.INSTANCE.fetch(HouseAdsRepository.SECOND_PUBLISHER, activity).isEmpty();
    }

    /** Shows the first listed ad, if any; a tap opens its store page. */
    public static void showHouseAd(MainActivity2 activity, TextView houseAdView, View clickView) {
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
