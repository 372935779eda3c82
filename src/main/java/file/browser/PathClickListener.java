/*
 * Click handler for a path-segment row: rebuilds the path from the first segment through the
 * clicked one and asks the fragment to change to that directory.
 */
package file.browser;

import android.view.View;

import java.io.File;

public final class PathClickListener implements View.OnClickListener {
    public final PathAdapterHolder adapterHolder;
    public final FileExplorerFragment.PathViewHolder holder;

    @Override
    public final void onClick(View view) {
        // The clicked position is read at click time; the adapter's listener must be a
        // PathNavigator or the cast throws.
        int position = this.holder.getAdapterPosition();
        StringBuilder stringBuilder = new StringBuilder();
        int size = adapterHolder.adapter.items.size();
        // An empty segment list yields an empty path.
        if (size > 0) {
            int i = 0;

            // join the path segments up to and including the clicked one
            while (true) {
                // Segments are joined with File.separator, e.g. items "", "storage", "emulated"
                // clicked at position 1 give "/storage".
                int index = i++;
                stringBuilder.append((String) adapterHolder.adapter.items.get(index));
                if (index == position) {
                    break;
                }

                stringBuilder.append(File.separator);
                // If position matches no index, e.g. -1, every segment is joined and a trailing
                // separator is left after the last one.
                if (i >= size) {
                    break;
                }

            }
        }

        String path = stringBuilder.toString();
        PathNavigator pathNavigator = (PathNavigator) adapterHolder.adapter.listener;
        pathNavigator.getClass();
        File file = new File(path);
        pathNavigator.fragment.changeDirectory(file);
    }

    public PathClickListener(PathAdapterHolder adapterHolder, FileExplorerFragment.PathViewHolder holder) {
        this.adapterHolder = adapterHolder;
        this.holder = holder;
    }
}
