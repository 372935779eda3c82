package file.browser;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

/**
 * Turns a click on a path segment into a change of directory.
 */
public final class PathClickListener implements View.OnClickListener {
    public final FileListHolder listener;
    public final FileExplorerFragment.PathViewHolder holder;

    @Override
    public final void onClick(View view) {
        FileListHolder listener = this.listener;
        RecyclerView.ViewHolder holder = this.holder;
        int position1 = holder.getAdapterPosition();
        // With "/" as separator, segments ["a","b","c"] clicked at position 1 give "a/b".
        StringBuilder stringBuilder = new StringBuilder();
        int size = listener.fileList.items.size();
        if (size > 0) {
            int i = 0;

            // join the path segments up to and including the clicked one
            while (true) {
                int index = i++;
                stringBuilder.append((String) listener.fileList.items.get(index));
                if (index == position1) {
                    break;
                }

                stringBuilder.append(File.separator);
                // A position past the end joins every segment with a trailing separator, and an
                // empty list gives an empty path.
                if (i >= size) {
                    break;
                }

            }
        }

        // The path adapter's listener must be a PathNavigator, or this cast throws.
        PathListener pathListener = (PathListener) listener.fileList.listener;
        String path = stringBuilder.toString();
        PathNavigator pathNavigator = (PathNavigator) pathListener;
        pathNavigator.getClass();
        FileExplorerFragment pathNavigator2 = pathNavigator.fragment;
        File file = new File(path);
        int flag = FileExplorerFragment.DEFAULT_FLAG;
        pathNavigator2.changeDirectory(file);
    }

    public PathClickListener(FileListHolder listener, FileExplorerFragment.PathViewHolder holder) {
        this.listener = listener;
        this.holder = holder;
    }
}
