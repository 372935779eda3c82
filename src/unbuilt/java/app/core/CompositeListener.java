package app.core;

import java.util.Set;
import java.util.concurrent.Executor;

/** Listener that forwards ad events to a set of listeners. */
public final class CompositeListener extends com.google.android.gms.internal.ads.z2_2 implements AdEventListener {
    public CompositeListener(ExtraListener streamListener, Set listeners, Executor executor) {
        super(listeners);
        b0(streamListener, executor);
    }

    /** Forwards the result to the listeners. */
    @Override
    public final void onResult(AdErrorParcel error) {
        l0(new ListenerCall(error, 0));
    }

    /** Forwards the cause to the listeners. */
    @Override
    public final void onError(FailureCause cause) {
        l0(new ForwardingCallback(cause));
    }

    /** Informs the listeners about the cancellation. */
    @Override
    public final void onCancelled() {
        l0(listener -> ((AdEventListener) listener).onCancelled());
    }
}
