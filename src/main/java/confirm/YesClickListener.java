/*
 * A dialog button listener that ignores the button and interface it receives and finishes the
 * fragment's host activity.
 */
package confirm;

import android.content.DialogInterface;

import incom.sytatra.firebase.quit_app.QuitDialogWithHouseAdsAndGamezop;

/**
 * The quit dialog's Yes: closes the activity that shows the dialog.
 */
public final class YesClickListener implements DialogInterface.OnClickListener {

    public final QuitDialogWithHouseAdsAndGamezop dialog;

    public YesClickListener(QuitDialogWithHouseAdsAndGamezop dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // requireActivity throws IllegalStateException if the fragment is no longer attached.
        dialog.requireActivity().finish();
    }
}
