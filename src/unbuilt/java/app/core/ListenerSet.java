package app.core;

import java.util.Set;

/** Represents a set of listeners. */
public final class ListenerSet extends com.google.android.gms.internal.ads.z2_2 {
    public ListenerSet(Set listeners) {
        super(listeners);
    }
}
