/*
 * Lifecycle observer, open to subclassing, whose single handler is invoked when the observed
 * lifecycle reaches ON_DESTROY; the class keeps no state of its own.
 */
package in.sytatra.core_module;

import androidx.lifecycle.Lifecycle;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import kotlin.jvm.internal.Intrinsics;

public class ResumableCountDownTimer implements LifecycleObserver {

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    public final void onDestroy() {
        // fails because the countDownTimer property is not set
        Intrinsics.throwUninitializedPropertyAccessException("countDownTimer");
        throw null;
    }
    
}
