/*
 * Subclass of z3.c_2 that stores results on an AdLoader host. a() logs loanError.b and sets
 * host.values to null. b() stores the loaded object in host.values and assigns a new
 * RewardedFullScreenCallback to its c.x field.
 */
package ads;

import android.app.Activity;

import com.google.android.gms.internal.ads.n1_2;

import app.decor.i0_2;

import app.history.AdLoader;

public final class RewardedLoadCallback extends z3.c_2 {
    public final AdLoader host;

    public RewardedLoadCallback(AdLoader host) {
        this.host = host;
    }

    @Override
    public void a(z3.k_2 loanError) {
        i0_2.a((Activity) this.host.activity, "Rewarded ad failed to load: " + loanError.b);
        this.host.values = null;
    }

    @Override
    public void b(Object loaded) {
        // Throws ClassCastException unless the object is an o4.b_2.
        o4.b_2 ad = (o4.b_2)loaded;

        i0_2.a((Activity) this.host.activity, "Ad was loaded.");

        this.host.values = ad;
        RewardedFullScreenCallback callback = new RewardedFullScreenCallback(this.host);
        ((n1_2)ad).c.x = callback;
    }
}
