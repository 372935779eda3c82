package ads;

import app.decor.i0_2;

/**
 * Full-screen events for the manager's interstitial. Only showing the ad changes state.
 */
public final class InterstitialFullScreenCallback extends z3.j_2 {

    public final InterstitialAdManager manager;

    public InterstitialFullScreenCallback(InterstitialAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void a() {
        i0_2.a(this.manager.activity, "Ad was dismissed.");
        InterstitialAdListener listener = this.manager.fullScreenCallback;
    }

    @Override
    public void b(z3.a_2 adError) {
          i0_2.a(this.manager.activity, "Ad failed to show.");
          InterstitialAdListener listener = this.manager.fullScreenCallback;
    }

    @Override
    public void c() {
        i0_2.a(this.manager.activity, "Ad showed fullscreen content.");
        // The shown ad is dropped and the next one is requested at once, so a later show finds
        // either a fresh ad or null.
        this.manager.interstitialAd = null;
        InterstitialAdListener listener = this.manager.fullScreenCallback;
	        this.manager.loadAd();
    }
}
