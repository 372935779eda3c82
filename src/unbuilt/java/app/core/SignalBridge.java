/*
 * Turns a SignalEvent into an encoded string and dispatches it. onSignalReady serializes on the
 * calling thread, then hands the string to the SignalExecutor's executor field inside a
 * SignalTask. serialize takes the event's map, passes it to mapper.v and encodes that same map
 * object.
 */
package app.core;

import java.util.Map;

public final class SignalBridge implements SignalHandler {
    public final SignalExecutor executor;
    public final MapEncoder encoder;
    public final com.google.android.gms.internal.ads.h1_2 mapper;

    public SignalBridge(SignalExecutor executor, MapEncoder encoder, com.google.android.gms.internal.ads.h1_2 mapper) {
        this.executor = executor;
        this.encoder = encoder;
        this.mapper = mapper;
    }

    @Override
    public final void onSignalReady(final SignalEvent event) {
        final SignalExecutor executor = this.executor;
        final String serialize = this.serialize(event);
        executor.executor.execute(new SignalTask(executor, serialize));
    }

    @Override
    public final String serialize(final SignalEvent event) {
        final MapEncoder encoder = this.encoder;
        final Map map = event.toMap();
        this.mapper.v(map);
        return encoder.encode(map);
    }
}
