/*
 * Shows a single-choice dialog for the dark mode setting. The current choice comes from default
 * shared preferences, or DEFAULT_MODE when none is stored. OkClickListener gets those same
 * preferences to handle a pick, and the negative button uses CloseClickListener.
 */
package in.sytatra.htmlreader;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import in.vineetsirohi.htmlreader.R;

import ui.CloseClickListener;
import ui.OkClickListener;

public final class DarkModeDialog extends DialogFragment {

  private static final int DEFAULT_MODE = AppCompatDelegate.MODE_NIGHT_NO;

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {

    final SharedPreferences defaultSharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(requireContext());
    // The stored mode is passed straight in as the checked position, so it is read as an index
    // into dark_mode_options. The default MODE_NIGHT_NO is 1, so the second entry is preselected.
    final int mode = defaultSharedPreferences.getInt(
        "drkmodprfky",
        DEFAULT_MODE);
    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());

    builder
        .setTitle(R.string.dark_mode)
        .setSingleChoiceItems(R.array.dark_mode_options, mode, new OkClickListener(defaultSharedPreferences))
        .setNegativeButton(R.string.close, CloseClickListener.INSTANCE);
    return builder.create();
  }
}
