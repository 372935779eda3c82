/*
 * Remembers only whether a SignalConfig was supplied. load passes EmptySignal.INSTANCE to q8_2.b
 * when one was, and null otherwise.
 */
package app.core;

public final class NullableSource implements AsyncSource {
    public final boolean hasSource;

    public NullableSource(SignalConfig config) {
        this.hasSource = config != null;
    }

    @Override
    public final AsyncResult load() {
        return com.google.android.gms.internal.ads.q8_2.b(hasSource ? EmptySignal.INSTANCE : null);
    }
}
