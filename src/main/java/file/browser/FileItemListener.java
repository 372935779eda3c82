package file.browser;

/**
 * Receives the file list's row clicks; ItemNavigator routes them to the page.
 */
public interface FileItemListener {
}
