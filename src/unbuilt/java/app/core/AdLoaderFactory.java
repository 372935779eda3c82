/*
 * Subclass of q4_2 whose c override builds a ComponentBuilder over the ComponentGraph held in the
 * inherited field c. The builder is created with the argument 1 and stores the given event and
 * targeting modules. The constructor hands every argument straight to the superclass.
 */
package app.core;

import android.content.Context;

import java.util.concurrent.Executor;

public final class AdLoaderFactory extends com.google.android.gms.internal.ads.q4_2 {
    @Override
    public final AdComponentBuilder c(final AdConfiguration configuration, final EventModule eventModule, final TargetingModule targetingModule) {
        final ComponentGraph graph = (ComponentGraph) this.c;
        // Throws NullPointerException here when field c is null, before any builder is made.
        graph.getClass();
        final ComponentBuilder builder = new ComponentBuilder(graph, 1);
        builder.eventModule = eventModule;
        builder.targetingModule = targetingModule;
        return builder;
    }

    public AdLoaderFactory(Context context, Executor executor, com.google.android.gms.internal.ads.l2_2 component, RequestConfig config, LoadListener listener, LoadTracker tracker) {
        super(context, executor, component, config, listener, tracker);
    }
}
