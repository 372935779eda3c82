/*
 * Has no state, so one shared INSTANCE serves every dialog; the button index is ignored and the
 * only effect is dismissal.
 */
package ui;

import android.content.DialogInterface;

/**
 * The dark-mode dialog's Close: dismisses the dialog and changes nothing.
 */
public final class CloseClickListener implements DialogInterface.OnClickListener {

    public static final CloseClickListener INSTANCE = new CloseClickListener();

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
