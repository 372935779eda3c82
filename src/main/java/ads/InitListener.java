/*
 * Callback for the completion of the Mobile Ads SDK initialization. The status it receives is
 * ignored, and the NewAdMobAds passed in is only stored in a field.
 */
package ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import incom.sytatra.firebase.new_ads.NewAdMobAds;

public final class InitListener implements OnInitializationCompleteListener {
    public final NewAdMobAds ads;

    public InitListener(NewAdMobAds ads) {
        this.ads = ads;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        // nothing to do once initialization completes
    }
}
