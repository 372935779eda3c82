/*
 * Value object for one favourites row, with equality, hashing and toString over url, title and the
 * int isFavourite flag.
 */
package app.history;

import kotlin.jvm.internal.Intrinsics;

public final class FavouriteItem {

    public final String url;
    
    public final String title;
    
    public final int isFavourite;

    public FavouriteItem(String url, String title, int isFavourite) {
        // A null url or title throws here, which lets hashCode call url.hashCode() and
        // title.hashCode() without null checks.
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(title, "title");
        this.url = url;
        this.title = title;
        this.isFavourite = isFavourite;
    }

    @Override public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof FavouriteItem)) return false;
        FavouriteItem other = (FavouriteItem) obj;
        if (!Intrinsics.areEqual(url, other.url)) return false;
        if (!Intrinsics.areEqual(title, other.title)) return false;
        if (isFavourite != other.isFavourite) return false;
        return true;
    }

    @Override public int hashCode() {
        int result = url.hashCode();
        result = 31 * result + (title.hashCode());
        // isFavourite is added as is, so two items that differ only by flags 0 and 1 get hash
        // codes exactly 1 apart.
        result = 31 * result + (isFavourite);
        return result;
    }

    @Override public String toString() {
        return "FavouriteItem(url=" + url + ", title=" + title +
                ", isFavourite=" + isFavourite + ')';
    }

}
