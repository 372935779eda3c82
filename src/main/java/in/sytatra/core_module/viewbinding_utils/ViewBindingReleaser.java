/*
 * Lifecycle observer that holds a FragmentViewBindingDelegate and, when the observed owner is
 * destroyed, sets the delegate's cached binding to null, so the delegate's next getValue builds a
 * new binding from the current view instead of returning the old one.
 */
package in.sytatra.core_module.viewbinding_utils;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.Intrinsics;

public final class ViewBindingReleaser implements DefaultLifecycleObserver {
    /**
     * Set once in the constructor; onDestroy writes its binding field.
     */
    public final FragmentViewBindingDelegate delegate;
    @Override
    public void onDestroy(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner,"owner");

        // Only onDestroy() clears the binding, and the other callbacks forward to the defaults.
        delegate.binding = null;

    }

    public ViewBindingReleaser(FragmentViewBindingDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }
}
