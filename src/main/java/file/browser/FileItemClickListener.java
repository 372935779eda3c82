/*
 * Row click handler that turns the tapped FileItem into navigation on the fragment: ".." goes up,
 * a directory is opened, and any other entry is returned as the selected file.
 */
package file.browser;

import android.view.View;

import java.io.File;

public final class FileItemClickListener implements View.OnClickListener {
    public final FileAdapterHolder adapterHolder;
    public final FileViewHolder holder;

    @Override
    public final void onClick(View view) {
        // The position is read at click time so it matches the adapter's current list; the
        // adapter's navigator must be an ItemNavigator or the cast throws.
        int position = this.holder.getAdapterPosition();
        FileItem item = (FileItem) adapterHolder.adapter.items.get(position);
        ItemNavigator navigator = (ItemNavigator) adapterHolder.adapter.navigator;
        String fileName = item.fileName;
        navigator.getClass();
        if (fileName.equals("..")) {
            navigator.fragment.navigateUp();
        } else {
            // Names resolve against the fragment's current directory, so the listed items must
            // belong to that directory.
            File file = new File(navigator.fragment.currentDir, fileName);
            if (file.isDirectory()) {
                navigator.fragment.changeDirectory(file);
            } else {
                navigator.fragment.returnSelectedFile(file);
            }

        }
    }

    public FileItemClickListener(FileAdapterHolder adapterHolder, FileViewHolder holder) {
        this.adapterHolder = adapterHolder;
        this.holder = holder;
    }
}
