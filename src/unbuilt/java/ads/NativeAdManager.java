package ads;

import android.os.RemoteException;

import app.core.vs;

import app.decor.i0_2;
import app.decor.p_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class NativeAdManager {
    public String adUnitId;
    public long timestamp;
    public final p_2 loader;
    public boolean refreshEnabled;
    public int maxAds;
    public long refreshIntervalMs;
    public List<m4.b_2> ads;

    public NativeAdManager(p_2 loader, String name, String adUnitId, boolean flag, boolean refreshEnabled, int maxAds, long refreshIntervalMs, int defaultsMask) {
        super();
        // the passed unit id is not used; without its default bit it stays null
        String unitId = (defaultsMask & 4) != 0 ? "" : null;
        if ((defaultsMask & 0x10) != 0) {
            refreshEnabled = true;
        }
        if ((defaultsMask & 0x20) != 0) {
            maxAds = 1;
        }
        if ((defaultsMask & 0x40) != 0) {
            refreshIntervalMs = 300000L;
        }
        this.loader = loader;
        this.adUnitId = unitId;
        this.refreshEnabled = refreshEnabled;
        this.maxAds = maxAds;
        this.refreshIntervalMs = refreshIntervalMs;
        this.ads = new ArrayList<>();
    }

    /**
     * Destroys every held ad, then empties the list.
     */
    public final void clearAds() {
        Iterator<m4.b_2> iterator = ads.iterator();

        while(iterator.hasNext()) {
            // Each element must be a vs, otherwise this throws ClassCastException.
            vs nativeAd = (vs)iterator.next();

            try {
                nativeAd.a.o();
            } catch (RemoteException e) {
                // A failure on one ad is logged and the loop continues to the rest.
                i0_2.p("", e);
            }
        }

        ads.clear();
    }

}
