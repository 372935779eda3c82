package in.sytatra.core_module;

import androidx.lifecycle.Lifecycle;

import b1.l_2;
import b1.u_2;

import u9.j_2;

/**
 * Lifecycle observer whose only handler is bound to ON_DESTROY.
 */
public class ResumableCountDownTimer implements l_2 {

    @u_2(value = Lifecycle.Event.ON_DESTROY)
    public final void onDestroy() {
        // fails because the countDownTimer property is not set
        j_2.j("countDownTimer");
        throw null;
    }
    
}
