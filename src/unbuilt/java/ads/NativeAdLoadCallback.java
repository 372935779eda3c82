package ads;

import app.decor.i0_2;

/**
 * Only load failures are handled here, and they are only logged.
 */
public final class NativeAdLoadCallback extends z3.b_2 {
    public final NativeAdManager manager;

    public NativeAdLoadCallback(NativeAdManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void b(z3.k_2 adError) {
        i0_2.a(this.manager.loader, "Failed to load native ad: " + adError);
    }


}
