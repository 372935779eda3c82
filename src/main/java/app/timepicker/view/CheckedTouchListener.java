/*
 * Passes touch events to a gesture detector only while the touched view is checked, so gestures
 * act only on a selected item.
 */
package app.timepicker.view;

import android.annotation.SuppressLint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;


/** Feeds touch events only to the {@link GestureDetector} if the provided {@link Checkable} is checked. */
public class CheckedTouchListener implements View.OnTouchListener {
    public final GestureDetector gestureDetector;

    public CheckedTouchListener(View view, GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The touched view must implement Checkable, otherwise this cast throws
        // ClassCastException.
        Checkable checkable = (Checkable) v;
        if (checkable.isChecked()) {
            return gestureDetector.onTouchEvent(event);
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
