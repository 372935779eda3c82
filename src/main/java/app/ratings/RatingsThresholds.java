/*
 * Holds six threshold values that the subclass constructor sets once and that cannot change
 * afterward; they are only stored here.
 */
package app.ratings;

/**
 * Thresholds held by {@link RatingsFeedbackTracker}.
 */
public abstract class RatingsThresholds {

    public final int minStartCount;
    public final int minDistinctDays;
    public final int shareIntervalDays;
    public final int promptDelay;
    public final int maxDismissCount;
    public final int minRatingDays;

    /**
     * Arguments are stored in order without any checks, so zero or negative values are kept as
     * given.
     */
    public RatingsThresholds(int minStartCount, int minDistinctDays, int shareIntervalDays, int promptDelay, int maxDismissCount, int minRatingDays) {
        this.minStartCount = minStartCount;
        this.minDistinctDays = minDistinctDays;
        this.shareIntervalDays = shareIntervalDays;
        this.promptDelay = promptDelay;
        this.maxDismissCount = maxDismissCount;
        this.minRatingDays = minRatingDays;
    }
}
