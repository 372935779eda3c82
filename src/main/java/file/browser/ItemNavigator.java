/*
 * Item listener carrying the fragment that FileItemClickListener calls to navigate or return a
 * file.
 */
package file.browser;

public final class ItemNavigator implements FileItemListener {
    public final FileExplorerFragment fragment;

    public ItemNavigator(FileExplorerFragment fragment) {
        this.fragment = fragment;
    }
}
