/*
 * Immutable pair of flags that HistoryViewModel posts to backForwardState after each back/forward
 * list change, compared and hashed on both flags.
 */
package app.history;

public final class BackForwardState {

    public final boolean canGoBack;
    public final boolean canGoForward;

    public BackForwardState(boolean canGoBack, boolean canGoForward) {
        this.canGoBack = canGoBack;
        this.canGoForward = canGoForward;
    }

    @Override public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof BackForwardState)) return false;
        BackForwardState other = (BackForwardState) obj;
        if (canGoBack != other.canGoBack) return false;
        if (canGoForward != other.canGoForward) return false;
        return true;
    }

    @Override public int hashCode() {
        // The four states hash to 0, 1, 31 and 32: neither gives 0, only forward 1, only back 31,
        // both 32.
        int result = canGoBack ? 1 : 0;
        result = 31 * result + (canGoForward ? 1 : 0);
        return result;
    }

    @Override public String toString() {
        return "CanGoBackForward(canGoBack=" + canGoBack + ", canGoForward=" + canGoForward + ')';
    }
    
}
