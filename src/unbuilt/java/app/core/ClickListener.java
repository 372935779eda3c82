/*
 * Handles a click in one of two ways, chosen by which constructor built the listener: it either
 * checks a Toggle, or shows the items of an ExposedDropdown through the text field of its input
 * layout.
 */
package app.core;

import android.view.View;
import android.widget.AutoCompleteTextView;

import app.decor.ExposedDropdown;

/**
 * Click listener that either checks a toggle or shows the items of an exposed dropdown.
 */
public class ClickListener implements View.OnClickListener {

    /**
     * 0 means the owner is a Toggle and 1 means it is an ExposedDropdown; onClick casts owner
     * according to this value, so mode and owner must always be set together.
     */
    public final int mode;
    public final Object owner;

    public ClickListener(Toggle floatingActionButton) {
        this.mode = 0;
        this.owner = floatingActionButton;
    }

    public ClickListener(ExposedDropdown exposedDropdown) {
        this.mode = 1;
        this.owner = exposedDropdown;
    }

    @Override
    public void onClick(View view) {
        switch (mode){
            case 0:
                ((Toggle)owner).setChecked(true);
                break;
            // Any mode other than 0 takes this branch, and the input layout's edit text must be an
            // AutoCompleteTextView or the cast throws.
            default:
                AutoCompleteTextView textView = (AutoCompleteTextView) ((ExposedDropdown) owner).inputLayout.getEditText();
                ExposedDropdown.showItems((ExposedDropdown) owner, textView);
        }
    }
}
