package ads;

import incom.vasudev.firebase.new_ads.NewAdMobAds;

/**
 * Holds the NewAdMobAds instance; the init status it receives is ignored.
 */
public final class InitListener implements e4.c_2 {
    public final NewAdMobAds ads;

    public InitListener(NewAdMobAds ads) {
        this.ads = ads;
    }

    @Override
    public final void a(e4.b_2 status) {
        // nothing to do once initialization completes
    }
}
