/*
 * Binder proxy bound to the rewarded SKU listener descriptor; it adds no methods of its own.
 */
package app.core;

import android.os.IBinder;

public final class RewardedSkuListenerProxy extends BinderProxy {
    public RewardedSkuListenerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.rewarded.client.IRewardedAdSkuListener", 0);
    }
}
