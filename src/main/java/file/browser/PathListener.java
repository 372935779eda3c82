package file.browser;

/**
 * Receives the breadcrumb's clicks; PathNavigator routes them to the page.
 */
public interface PathListener {
}
