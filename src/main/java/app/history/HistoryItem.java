/*
 * Value object for one history row: url, title and a long time, with equality and hashing over all
 * three fields.
 */
package app.history;

import kotlin.jvm.internal.Intrinsics;

public final class HistoryItem {
    
    public final String url;
    
    public final String title;
    
    public final long time;

    public HistoryItem(String url, String title, long time) {
        // Failure messages name the parameters mUrl and mTitle, matching toString, rather than url
        // and title.
        Intrinsics.checkNotNullParameter(url, "mUrl");
        Intrinsics.checkNotNullParameter(title, "mTitle");
        this.url = url;
        this.title = title;
        this.time = time;
    }

    @Override public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof HistoryItem)) return false;
        HistoryItem other = (HistoryItem) obj;
        if (!Intrinsics.areEqual(url, other.url)) return false;
        if (!Intrinsics.areEqual(title, other.title)) return false;
        // Items with the same url and title but different times are unequal, so each visit time
        // counts as its own item.
        if (time != other.time) return false;
        return true;
    }

    @Override public int hashCode() {
        int result = url.hashCode();
        result = 31 * result + (title.hashCode());
        // Long.hashCode folds the high and low 32 bits with XOR; a time of 1L << 32 contributes 1.
        result = 31 * result + (Long.hashCode(time));
        return result;
    }

    @Override public String toString() {
        return "HistoryItem(mUrl=" + url + ", mTitle=" + title + ", time=" + time + ')';
    }
    
}
