/*
 * Builds a RequestConfig on every get by asking each of its three providers for a value. The
 * context, settings and policy are then passed to RequestConfigs.create in that order.
 */
package app.core;

import android.content.Context;

import helpers.RequestConfigs;

public final class ServiceProvider implements InstanceFactory {
    public final InstanceProvider contextProvider;
    public final InstanceProvider policyProvider;
    public final InstanceProvider settingsProvider;

    public ServiceProvider(InstanceProvider contextProvider, InstanceProvider settingsProvider, InstanceProvider policyProvider) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.policyProvider = policyProvider;
    }

    /**
     * get caches nothing itself, so whether repeated calls share instances depends only on the
     * providers.
     */
    @Override
    public final RequestConfig get() {
        return RequestConfigs.create((Context) this.contextProvider.get(), (RequestSettings) this.settingsProvider.get(), (RequestPolicy) this.policyProvider.get());
    }
}
