/*
 * Path listener holding the fragment that PathClickListener asks to change directory.
 */
package file.browser;

public final class PathNavigator implements PathListener {
    public final FileExplorerFragment fragment;

    public PathNavigator(FileExplorerFragment fragment) {
        this.fragment = fragment;
    }
}
