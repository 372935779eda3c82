/*
 * Lifecycle observer with a handler for ON_RESUME, which branches on the device's API level, and a
 * handler for ON_DESTROY, which does nothing.
 */
package in.sytatra.core_module;

import android.os.Build;

import androidx.lifecycle.Lifecycle;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public final class InAppUpdate implements LifecycleObserver {

    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    public final void onResume() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            throw null;
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    public final void onDestroy() {
    }

}
