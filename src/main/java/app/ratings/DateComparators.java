/*
 * Holds one shared comparator that orders DateAndDaysCriteria by date, newest first.
 */
package app.ratings;

public abstract class DateComparators {

    public static final DateCriteriaComparator descendingComparator = new DateCriteriaComparator(null);

}
