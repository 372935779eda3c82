package explorer.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import file.browser.FileExplorerFragment;

import in.sytatra.file_explorer_2.new_explorer.NewFileExplorerActivity;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

/**
 * Every entry in selectedItems is reloaded with the new flag, and the flag is then saved under
 * "kyfltrdrs" in this activity's private preferences.
 */
public final class ExplorerFilterListener implements CompoundButton.OnCheckedChangeListener {
    public final NewFileExplorerActivity activity;

    public ExplorerFilterListener(NewFileExplorerActivity newFileExplorerActivity) {
        this.activity = newFileExplorerActivity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        NewFileExplorerActivity this$0 = this.activity;
        int resultCanceled = NewFileExplorerActivity.RESULT_CANCELED;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.filterDirectories = isChecked;
        Iterator<NewFileExplorerActivity.BackPressListener> it = this$0.selectedItems.iterator();
        while (it.hasNext()) {
            // Each element of selectedItems must be a FileExplorerFragment, or this cast throws
            // ClassCastException.
            FileExplorerFragment fragment = (FileExplorerFragment) it.next();
            fragment.filterByExtensions = isChecked;
            fragment.loadFiles();
        }
        // Mode 0 is MODE_PRIVATE. apply() writes in the background, so a read straight after still
        // sees the edited value in memory.
        SharedPreferences preferences = this$0.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean("kyfltrdrs", isChecked);
        edit.apply();
    }
}
