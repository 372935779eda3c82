/*
 * Immutable pair of a date and a minimum day count that serves as a value key: two instances are
 * equal exactly when both fields match, and hashCode agrees with that equality.
 */
package app.ratings;

public final class DateAndDaysCriteria {

    public final long date;

    public final int minDays;

    public DateAndDaysCriteria(long date, int minDays) {
        this.date = date;
        this.minDays = minDays;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DateAndDaysCriteria)) return false;
        DateAndDaysCriteria that = (DateAndDaysCriteria) other;
        if (this.date != that.date) return false;
        if (this.minDays != that.minDays) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // The long is folded by XOR-ing its high and low halves before the int cast; e.g. date
        // 0x1_00000002 folds to 3, and with minDays 5 the hash is 3 * 31 + 5 = 98.
        return (int) (this.date ^ (this.date >>> 32)) * 31 + this.minDays;
    }

    @Override
    public String toString() {
        return "DateAndDaysCriteria(date=" + this.date + ", minDays=" + this.minDays + ')';
    }
}
