/*
 * The constructor that was used decides the kind and the target that onClick acts on.
 */
package ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;

import incom.sytatra.firebase.privacy_policy.PrivacyPolicyDialog;

/**
 * Kind 0: the privacy policy's OK closes it. Kind 1: the dark-mode choice is stored and applied.
 */
public final class OkClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public OkClickListener(PrivacyPolicyDialog dialog) {
        this.kind = 0;
        this.target = dialog;
    }

    public OkClickListener(SharedPreferences preferences) {
        this.kind = 1;
        this.target = preferences;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Kind 0 dismisses the privacy policy dialog it holds, not the dialog passed in.
        if (kind == 0) {
            ((PrivacyPolicyDialog) target).dismiss();
            return;
        }
        ((SharedPreferences) target).edit().putInt("drkmodprfky", which).apply();
        // The chosen index is both stored and applied as the night mode, so list positions must
        // equal AppCompatDelegate's mode values: index 2 stores 2 and applies MODE_NIGHT_YES.
        AppCompatDelegate.setDefaultNightMode(which);
        dialogInterface.dismiss();
    }
}
