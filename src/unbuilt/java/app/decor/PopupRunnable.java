/*
 * Runs one of two deferred actions on a shared PopupHost, chosen by kind. Kind 0 clears pending
 * state in q0, and any other kind shows the popup window and brings its view in.
 */
package app.decor;

import android.view.View;

public class PopupRunnable implements Runnable {
    public final PopupHost host;
    public final int kind;

    public PopupRunnable(PopupHost host, int k) {
        this.kind = k;

        this.host = host;
    }

    @Override
    public void run() {
        // Kind 0 acts on two bits of q0 and then resets q0 and p0, so a later run finds nothing
        // pending.
        switch (this.kind) {
            case 0:
                if ((host.q0
                        & 0x1) != 0) {
                    host.w(0);
                }
                if ((host.q0
                        & 0x1000) != 0) {
                    host.w(108);
                }
                host.p0 = false;
                host.q0 = 0;
                break;
            default:
                PopupHost popupHost = host;
                popupHost.N.showAtLocation(popupHost.M, 55, 0, 0);
                host.x();
                // When L() is true, the view starts at alpha 0 and an animator toward alpha 1 is
                // stored in P. The end listener is attached only if the animator's view is still
                // reachable. Otherwise the view is shown at once, fully opaque and visible.
                if (host.L()) {
                    host.M.setAlpha(0.0f);
                    PopupHost animatedHost = host;
                    final o0.e0_2 animator = o0.a0_2.b(animatedHost.M);
                    animator.a(1.0f);
                    animatedHost.P = animator;
                    final AnimationEndListener animationEndListener = new AnimationEndListener(this);
                    final o0.e0_2 current = host.P;
                    final View view = (View) current.a.get();
                    if (view != null) {
                        current.e(view, animationEndListener);
                    }
                    break;
                }
                host.M.setAlpha(1.0f);
                host.M.setVisibility(0);
        }
    }
}
