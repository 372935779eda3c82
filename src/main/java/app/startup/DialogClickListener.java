/*
 * Handles a dialog button click in one of two ways, chosen by which constructor built the
 * listener. For a privacy policy dialog, it reads the installed app's version code, saves it to
 * default shared preferences under a fixed key, and then dismisses the dialog. For a quit dialog,
 * it only dismisses. onClick casts target back to the type that matches kind.
 */
package app.startup;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import incom.sytatra.firebase.privacy_policy.PrivacyPolicyDialog;
import incom.sytatra.firebase.quit_app.QuitDialogWithHouseAdsAndGamezop;

import androidx.fragment.app.FragmentActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {
   /**
    * Set only by the constructors, to 0 for a privacy policy dialog and 1 for a quit dialog; any
    * value other than 0 takes the quit branch.
    */
   public final int    kind;
   public final Object target;

   public DialogClickListener(PrivacyPolicyDialog dialog) {
      this.kind   = 0;
      this.target = dialog;
   }

   @Override
   public final void onClick(DialogInterface dialogInterface, int which) {
      switch (this.kind) {
         case 0: {
            PrivacyPolicyDialog dialog = (PrivacyPolicyDialog) this.target;
            FragmentActivity activity = dialog.getActivity();
            if (activity != null) {
               SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
               SharedPreferences.Editor editor = preferences.edit();
               Context context = dialog.requireContext();
               String packageName = dialog.requireContext().getPackageName();
               // Stays 0 if the package lookup throws. StartupActivity treats a stored value of 0
               // or less as not accepted, so in that case the dialog appears again on the next
               // fresh start.
               int versionCode = 0;
               try {
                  versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
               } catch (Exception ex) {
                  // keep 0 when the version can't be read
               }
               // Skipped when the dialog is no longer attached to an activity, but the dialog is
               // still dismissed below.
               editor.putInt("prvcyplcyccptdppvrsn", versionCode).apply();
            }
            // Cleared before dismiss so that dismissing through accept does not take the
            // finishOnDismiss path.
            dialog.finishOnDismiss = false;
            dialog.dismiss();
            return;
         }
         default: {
            QuitDialogWithHouseAdsAndGamezop quitDialog = (QuitDialogWithHouseAdsAndGamezop) this.target;
            quitDialog.dismiss();
            return;
         }
      }
   }

   public DialogClickListener(QuitDialogWithHouseAdsAndGamezop quitDialog) {
      this.kind   = 1;
      this.target = quitDialog;
   }

}
