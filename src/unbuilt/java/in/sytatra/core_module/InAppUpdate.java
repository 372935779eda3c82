package in.sytatra.core_module;

import android.os.Build;

import androidx.lifecycle.Lifecycle;

import b1.l_2;
import b1.u_2;

/**
 * Lifecycle observer. Each method runs on the event named in its annotation.
 */
public final class InAppUpdate implements l_2 {

    @u_2(value = Lifecycle.Event.ON_RESUME)
    public final void onResume() {
        if (Build.VERSION.SDK_INT >= 21) {
            throw null;
        }
    }

    @u_2(value = Lifecycle.Event.ON_DESTROY)
    public final void onDestroy() {
    }

}
