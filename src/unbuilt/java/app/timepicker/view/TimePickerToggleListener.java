package app.timepicker.view;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.timepicker.TimePickerView;

/** Toggle group listener bound to a {@link TimePickerView}. */
public class TimePickerToggleListener implements MaterialButtonToggleGroup.e_2 {

    /**
     * Only stores the view passed to the constructor.
     */
    public final TimePickerView view;

    public TimePickerToggleListener(TimePickerView view) {
        this.view = view;
    }
}
