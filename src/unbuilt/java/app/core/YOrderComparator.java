/*
 * Compares RankedItem objects by y in descending order: for y values 3 and 7 it returns 7 minus 3,
 * so the item with 7 sorts first.
 */
package app.core;

import java.util.Comparator;

/** Orders items by descending {@code y}. */
public final class YOrderComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        RankedItem firstItem = (RankedItem) first;
        RankedItem secondItem = (RankedItem) second;
        return secondItem.y - firstItem.y;
    }
}
