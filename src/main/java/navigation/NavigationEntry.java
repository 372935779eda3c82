/*
 * An immutable entry whose toString gives the bare url, so it prints as its url.
 */
package navigation;

/**
 * One page of the reader's back/forward list, known by its url.
 */
public final class NavigationEntry {
    public final String url;

    public NavigationEntry(String url) {
        this.url = url;
    }

    @Override public String toString() {
        return url;
    }
}
