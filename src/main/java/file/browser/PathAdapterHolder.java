/*
 * Keeps one fixed reference to a path adapter, so listeners built later all reach the same
 * adapter.
 */
package file.browser;

/**
 * Wraps the path adapter so each breadcrumb click listener can reach its segments.
 */
public final class PathAdapterHolder {
    public final FileExplorerFragment.PathAdapter adapter;

    public PathAdapterHolder(FileExplorerFragment.PathAdapter adapter) {
        this.adapter = adapter;
    }
}
