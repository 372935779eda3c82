/*
 * Handles four click actions keyed by actionId: showing the rating panel of the nudge, sharing the
 * app from the sharing nudge, returning the file browser to its root directory, and opening a web
 * page from the quit dialog with an analytics event. The constructors are not listed in id order;
 * the quit-dialog constructor sets 3, which the switch reaches through its default branch.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.ktx.Firebase;

import incom.sytatra.firebase.quit_app.QuitDialogWithHouseAdsAndGamezop;
import incom.sytatra.firebase.quit_app.WebviewActivity;

import java.io.File;

import explorer.ui.FileBrowserFragment;

import databinding.DialogRatingNudgeBinding;

import core.PreferencesManager;
import core.ShareLauncher;

public final class PromoClickListener implements View.OnClickListener {
    public final Object target;
    // Selects which click action runs for the target
    public final int actionId;

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0: {
                DialogRatingNudgeBinding binding = (DialogRatingNudgeBinding) target;
                binding.promptLayout.setVisibility(View.GONE);
                // Swaps the prompt for the rating panel, where case 0 of DialogClickListener shows
                // the feedback panel instead.
                binding.ratingLayout.setVisibility(View.VISIBLE);
                return;
            }
            case 1: {
                SharingNudgeDialog dialog = (SharingNudgeDialog) target;
                dialog.dismiss();
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(PreferencesManager.getInstance().context);
                // The share time is stored under its own key before the share is launched, so the
                // record is kept even if the launch throws.
                preferences.edit().putLong("ppshrddt", System.currentTimeMillis()).apply();
                ShareLauncher.shareApp(dialog.requireActivity(), null, null, 6);
                return;
            }
            case 2: {
                FileBrowserFragment fragment = (FileBrowserFragment) target;
                String rootDirPath = fragment.getRootDir();
                // Builds the directory again from getRootDir on each click, as the explorer's home
                // action does.
                fragment.changeDirectory(new File(rootDirPath));
                return;
            }
            // Only actionId 3 reaches here, because no constructor sets any other value outside
            // cases 0 to 2.
            default: {
                QuitDialogWithHouseAdsAndGamezop dialog = (QuitDialogWithHouseAdsAndGamezop) target;
                Activity activity = dialog.requireActivity();
                Intent intent = new Intent(activity, WebviewActivity.class);
                intent.putExtra("URL", "https://your-qureka-id.win.qureka.com");
                activity.startActivity(intent);
                FirebaseAnalytics analytics = AnalyticsKt.getAnalytics(Firebase.INSTANCE);
                Bundle bundle = new Bundle();
                bundle.putLong("qureka", 1L);
                analytics.logEvent("quit_dialog", bundle);
                return;
            }
        }
    }

    public PromoClickListener(QuitDialogWithHouseAdsAndGamezop quitDialogWithHouseAdsAndGamezop) {
        this.actionId = 3;
        target = quitDialogWithHouseAdsAndGamezop;
    }

    public PromoClickListener(DialogRatingNudgeBinding dialogBinding) {
        this.actionId = 0;
        target = dialogBinding;
    }

    public PromoClickListener(SharingNudgeDialog sharingNudgeDialog) {
        this.actionId = 1;
        target = sharingNudgeDialog;
    }

    public PromoClickListener(FileBrowserFragment fileBrowserFragment) {
        this.actionId = 2;
        target = fileBrowserFragment;
    }
}
