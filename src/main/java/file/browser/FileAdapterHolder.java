/*
 * Carries the owning FileAdapter to row view holders and their click listeners.
 */
package file.browser;

public final class FileAdapterHolder {
    public final FileAdapter adapter;

    public FileAdapterHolder(FileAdapter adapter) {
        this.adapter = adapter;
    }
}
