package file.browser;

/**
 * Wraps the path adapter so each breadcrumb click listener can reach its segments.
 */
public final class FileListHolder {
    public final FileExplorerFragment.PathAdapter fileList;

    public FileListHolder(FileExplorerFragment.PathAdapter fileList) {
        this.fileList = fileList;
    }
}
