/*
 * One method lets a caller try an upward step and learn whether it happened.
 */
package file.browser;

/**
 * A page that can step up one directory; false at its root.
 */
public interface FragmentCallback {
    boolean navigateUp();
}
