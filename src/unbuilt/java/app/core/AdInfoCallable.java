/*
 * Stateless shared Callable. It reads sharedState.c while holding the lock on sharedState.a, then
 * calls h() outside that lock and returns both values as an AdInfo.
 */
package app.core;

import registry.ServiceRegistry;

import java.util.concurrent.Callable;

public final class AdInfoCallable implements Callable {
    public static final Callable INSTANCE = new AdInfoCallable();

    @Override
    public final Object call() {
        String cachedValue;
        ServiceRegistry registry = ServiceRegistry.INSTANCE;
        final com.google.android.gms.ads.internal.util.b_2 m = registry.sharedState;
        synchronized (m.a) {
            cachedValue = m.c;
        }
        final boolean enabled = registry.sharedState.h();
        return new AdInfo(cachedValue, enabled);
    }
}
