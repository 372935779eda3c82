/*
 * Subclass of z3.j_2 bound to an AdLoader host. Each of its three overrides passes the host
 * activity and a fixed message to i0_2.a, and c() also sets host.values to null.
 */
package ads;

import android.app.Activity;

import app.decor.i0_2;

import app.history.AdLoader;

public final class RewardedFullScreenCallback extends z3.j_2 {

    public final AdLoader host;

    public RewardedFullScreenCallback(AdLoader host) {
        this.host = host;
    }

    @Override
    public void a() {
        i0_2.a((Activity) this.host.activity, "Ad was dismissed.");
    }

    @Override
    public void b(z3.a_2 adError) {
        i0_2.a((Activity) this.host.activity, "Ad failed to show.");
    }

    @Override
    public void c() {
        i0_2.a((Activity) this.host.activity, "Ad showed fullscreen content.");
        this.host.values = null;
    }
}
