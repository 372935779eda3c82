package file.browser;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

/**
 * Handles a file row click: ".." goes up, a directory is entered, and anything else is returned as
 * the selection.
 */
public final class FileItemClickListener implements View.OnClickListener {
    public final FileAdapterHolder listener;
    public final FileViewHolder holder;

    @Override
    public final void onClick(View view) {
        FileAdapterHolder listener = this.listener;
        RecyclerView.ViewHolder holder = this.holder;
        int position1 = holder.getAdapterPosition();
        FileItem item = (FileItem) (ListItem) listener.adapter.items.get(position1);
        // The adapter's navigator must be an ItemNavigator, or this cast throws.
        ItemNavigator navigator = (ItemNavigator) listener.adapter.navigator;
        String fileName = item.fileName;
        navigator.getClass();
        // ".." is matched by name before any disk access, so it is never resolved against
        // currentDir.
        if (fileName.equals("..")) {
            FileExplorerFragment navigator2 = navigator.fragment;
            int flag = FileExplorerFragment.DEFAULT_FLAG;
            navigator2.navigateUp();
        } else {
            File file = new File(navigator.fragment.currentDir, fileName);
            // The check is done on disk at click time, so a name that no longer exists is treated
            // as a file.
            if (file.isDirectory()) {
                navigator.fragment.changeDirectory(file);
            } else {
                navigator.fragment.returnSelectedFile(file);
            }

        }
    }

    public FileItemClickListener(FileAdapterHolder listener, FileViewHolder holder) {
        this.listener = listener;
        this.holder = holder;
    }
}
