package file.browser;

/**
 * A row of the file list; FileAdapter binds each one as a FileItem.
 */
public interface ListItem {
}
