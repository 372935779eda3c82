package app.ratings;

import java.util.Comparator;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Comparator for descending order.
 */
public final class DateCriteriaComparator
        implements Comparator {

    /**
     * The marker is ignored.
     */
    public DateCriteriaComparator(DefaultConstructorMarker marker) {
    }

    @Override
    public int compare(Object first, Object second) {
        DateAndDaysCriteria a = (DateAndDaysCriteria) first;
        DateAndDaysCriteria b = (DateAndDaysCriteria) second;
        // Newer dates sort first: 200 comes before 100. Ties return 0.
        return a.date > b.date ? -1 : a.date == b.date ? 0 : 1;
    }
}
