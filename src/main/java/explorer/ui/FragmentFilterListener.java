/*
 * Handles toggles of FileExplorerFragment's filter checkbox. It stores the new state in the
 * fragment's filterDirs, saves it with apply() to the preferences passed in, then sets it on the
 * view model's filterDirs.
 */
package explorer.ui;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps the fragment field, the saved preference and the view model in step. The key is the same
 * one FileExplorerFragment.onCreateView reads.
 */
public final class FragmentFilterListener implements CompoundButton.OnCheckedChangeListener {
    public final FileExplorerFragment fragment;
    /**
     * These are the default shared preferences that onCreateView read the initial value from.
     */
    public final SharedPreferences prefs;

    public FragmentFilterListener(FileExplorerFragment fileExplorerFragment, SharedPreferences sharedPreferences) {
        this.fragment = fileExplorerFragment;
        this.prefs = sharedPreferences;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        FileExplorerFragment this$0 = this.fragment;
        SharedPreferences preferences = this.prefs;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(preferences, "$prefs");
        // Written first, so pages the adapter creates after the toggle get the new flag in their
        // arguments.
        this$0.filterDirs = isChecked;
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean("FILE_EXPLORER_FRAGMENT_FILTER_DIRS", isChecked);
        // apply() saves to disk in the background, but preference reads made afterwards already
        // see the new value.
        edit.apply();
        ((FileExplorerViewModel) this$0.viewModel.getValue()).filterDirs.setValue(isChecked);
    }
}
