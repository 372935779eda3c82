/*
 * Dismisses the privacy policy dialog it was built with on a button click and stores nothing,
 * unlike the accept path in DialogClickListener.
 */
package app.startup;

import android.content.DialogInterface;

import incom.sytatra.firebase.privacy_policy.PrivacyPolicyDialog;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
   public final PrivacyPolicyDialog dialog;

   public DismissDialogListener(PrivacyPolicyDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onClick(DialogInterface dialogInterface, int which) {
      this.dialog.dismiss();
   }

}
