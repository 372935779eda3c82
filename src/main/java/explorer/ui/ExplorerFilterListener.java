package explorer.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import file.browser.FileExplorerFragment;

import in.sytatra.file_explorer_2.new_explorer.NewFileExplorerActivity;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

/**
 * Every entry in attachedPages is reloaded with the new flag, and the flag is then saved under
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
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.filterDirectories = isChecked;
        Iterator<NewFileExplorerActivity.BackPressListener> it = this$0.attachedPages.iterator();
        while (it.hasNext()) {
            // Each element of attachedPages must be a FileExplorerFragment, or this cast throws
            // ClassCastException.
            FileExplorerFragment fragment = (FileExplorerFragment) it.next();
            fragment.filterByExtensions = isChecked;
            fragment.loadFiles();
        }
        // apply() writes in the background, so a read straight after still
        // sees the edited value in memory.
        SharedPreferences preferences = this$0.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean("kyfltrdrs", isChecked);
        edit.apply();
    }
}
