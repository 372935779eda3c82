/*
 * A gesture listener that holds a view and answers double taps with the base behavior.
 */
package app.timepicker.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import android.view.View;

/** Double-tap listener bound to a time picker's view. */
public class TimePickerDoubleTapListener extends GestureDetector.SimpleOnGestureListener {

    public final View view;

    public TimePickerDoubleTapListener(View view) {
        this.view = view;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        // The base SimpleOnGestureListener returns false here, so a double tap is reported as not
        // consumed.
        boolean result = super.onDoubleTap(event);
        return result;
    }
}
