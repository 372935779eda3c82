package app.timepicker.view;

import android.view.ViewTreeObserver;

import com.google.android.material.timepicker.ClockFaceView;

/**
 * A {@link ViewTreeObserver.OnPreDrawListener} to adjust the clock face position.
 */
public class ClockFacePreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final ClockFaceView clockFace;

    public ClockFacePreDrawListener(ClockFaceView clockFace) {
        this.clockFace = clockFace;
    }

    @Override
    public boolean onPreDraw() {
        // While the face is not shown, the listener stays registered and returns true so drawing
        // goes on; the adjustment waits for a pass where it is shown.
        if (!clockFace.isShown()) {
            // Return true so that the predraw is not cancelled.
            return true;
        }

        // Remove the listener so that this is only called once.
        clockFace.getViewTreeObserver().removeOnPreDrawListener(this);
        // Readjust the new position now that it has been measured.
        int topContentRadius = clockFace.getHeight() / 2
                - clockFace.R.C
                - clockFace.b0;
        // Fields are updated and the view invalidated only when the computed value changed.
        if (topContentRadius != clockFace.P) {
            clockFace.P = topContentRadius;
            clockFace.i();
            clockFace.R.K = clockFace.P;
            clockFace.R.invalidate();
        }
        return true;
    }
}
