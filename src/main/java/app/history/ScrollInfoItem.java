/*
 * Value object pairing a page url with its saved float scroll position, with equality and hashing
 * over both fields.
 */
package app.history;

import kotlin.jvm.internal.Intrinsics;

public final class ScrollInfoItem {

    public final String url;
    
    public final float scrollPos;

    public ScrollInfoItem(String url, float scrollPos) {
        // A null url throws here, which lets hashCode call url.hashCode() without a check.
        Intrinsics.checkNotNullParameter(url, "url");
        this.url = url;
        this.scrollPos = scrollPos;
    }

    @Override public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ScrollInfoItem)) return false;
        ScrollInfoItem other = (ScrollInfoItem) obj;
        if (!Intrinsics.areEqual(url, other.url)) return false;
        // Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f. This
        // matches the floatToIntBits hash, so equal items always hash alike.
        if (Float.compare(scrollPos, other.scrollPos) != 0) return false;
        return true;
    }

    
    @Override public int hashCode() {
        int result = url.hashCode();
        result = 31 * result + Float.floatToIntBits(scrollPos);
        return result;
    }

    @Override public String toString() {
        return "ScrollInfoItem(url=" + url + ", scrollPos=" + scrollPos + ')';
    }
    
}
