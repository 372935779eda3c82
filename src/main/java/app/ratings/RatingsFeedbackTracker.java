/*
 * Keeps rating and feedback counters and timestamps in the default shared preferences and exposes
 * thresholds through its superclass. Each construction resolves the thresholds, counts one app
 * start, counts a new distinct day once at least a full day has passed since the last counted day,
 * then logs every stored value. Each getter reads preferences afresh and returns 0 for a missing
 * key. recordDismissal stores the dismissal time and raises the dismiss count.
 */
package app.ratings;

import android.content.Context;
import android.util.Log;

import androidx.preference.PreferenceManager;

import core.FeedbackLauncher;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Tracks app starts, distinct days of use and dismissals of the rating and feedback prompt,
 * and logs the stored state when created.
 */
public class RatingsFeedbackTracker extends RatingsThresholds {

    public final Context context;

    public RatingsFeedbackTracker(Context context, int minStartCount, int minDistinctDays, int shareIntervalDays, int promptDelay, int maxDismissCount, int minRatingDays, int defaultsMask) {
        // Each set bit of defaultsMask swaps one argument for a fixed value: 2 gives minStartCount
        // 10, 4 gives minDistinctDays 3, 8 gives shareIntervalDays 10, 0x10 gives promptDelay 180,
        // 0x20 gives maxDismissCount 7, 0x40 gives minRatingDays 3. With mask 0x06 the first two
        // use 10 and 3 and the rest keep the passed values.
        super(((defaultsMask & 2) != 0 ? 10 : minStartCount),
                ((defaultsMask & 4) != 0 ? 3 : minDistinctDays),
                ((defaultsMask & 8) != 0 ? 10 : shareIntervalDays),
                ((defaultsMask & 0x10) != 0 ? 180 : promptDelay),
                ((defaultsMask & 0x20) != 0 ? 7 : maxDismissCount),
                ((defaultsMask & 0x40) != 0 ? 3 : minRatingDays));
        this.context = context;
        // Stores the current start count plus one; apply updates the in-memory preferences at
        // once, so the later getStartCount in the log line already sees the new value.
        PreferenceUtils.editPreferences(
                context,
                "getDefaultSharedPreferences(this)")
                .putInt("ppstrtcnt", getStartCount() + 1)
                .apply();
        long now = System.currentTimeMillis();
        long last = PreferenceManager.getDefaultSharedPreferences(context).getLong("pppnlstdy", 0L);
        // toDays truncates, so 23 hours 59 minutes gives 0 and is not counted, while 36 hours
        // gives 1. On first run the stored time is 0, so the elapsed time is huge and the day is
        // counted. A clock set back yields a negative value, which is not counted.
        if (TimeUnit.MILLISECONDS.toDays(now - last) >= 1) { // one or more days have elapsed
            PreferenceUtils.editPreferences(
                    context,
                    "getDefaultSharedPreferences(this)")
                    .putInt("dstnctdyscnt", getDistinctDays() + 1)
                    .apply();
            // Rewritten only when a day is counted, so the next check measures from the last
            // counted day, not from the last start.
            PreferenceUtils.editPreferences(
                    context,
                    "getDefaultSharedPreferences(this)")
                    .putLong("pppnlstdy", System.currentTimeMillis())
                    .apply();
        }
        // Every date is formatted as ddMMyy HH:mm:ss in the US locale; a stored 0 prints as the
        // epoch in the device's time zone.
        String TAG = FeedbackLauncher.getLogTag(context);
        String time = "HH:mm:ss";
        Log.d(TAG, "RatingsFeedback - start count: " + getStartCount()
                + ", distinct days: " + getDistinctDays()
                + ", app open last date: " + new SimpleDateFormat("ddMMyy " + time, Locale.US)
                .format(new Date(PreferenceManager.getDefaultSharedPreferences(context).getLong("pppnlstdy", 0L)))
                + ", ratings given last date: " + new SimpleDateFormat("ddMMyy " + time, Locale.US).format(new Date(getRatingGivenDate()))
                + ", feedback given last date: " + new SimpleDateFormat("ddMMyy " + time, Locale.US)
                .format(new Date(PreferenceManager.getDefaultSharedPreferences(context).getLong("fdbkggvnndggndt", 0L)))
                + ", dismiss count: " + getDismissCount()
                + ", app shared date: " + new SimpleDateFormat("ddMMyy " + time, Locale.US).format(new Date(getSharedDate()))
                + ", app sharing refused date: " + new SimpleDateFormat("ddMMyy " + time, Locale.US).format(new Date(getSharingRefusedDate())));
    }

    /**
     * Records a dismissal of the prompt: stores its time and increments the dismiss count.
     */
    public void recordDismissal() {
        PreferenceUtils.editPreferences(
                this.context,
                "getDefaultSharedPreferences(this)")
                .putLong("lsydsmsspstpndt", System.currentTimeMillis())
                .apply();

        // Written after the dismissal time, using the same read-then-store-plus-one pattern as the
        // start count.
        PreferenceUtils.editPreferences(
                this.context,
                "getDefaultSharedPreferences(this)")
                .putInt("rtngsfdbkdsmssmxcnt", getDismissCount() + 1)
                .apply();
    }

    /**
     * The date getters return epoch milliseconds, and a stored 0 cannot be told apart from a
     * missing key.
     */
    public long getSharedDate() {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong("ppshrddt", 0L);
    }

    public long getSharingRefusedDate() {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong("ppshrrfsdddt", 0L);
    }

    public int getStartCount() {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("ppstrtcnt", 0);
    }

    public int getDistinctDays() {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("dstnctdyscnt", 0);
    }

    public int getDismissCount() {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("rtngsfdbkdsmssmxcnt", 0);
    }

    public long getRatingGivenDate() {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong("rtggvnndggndt", 0L);
    }

    /**
     * Returns true only when time falls strictly inside the last 24 hours (86,400,000 ms). With
     * now at 100,000,000, for example, only values above 13,600,000 and below 100,000,000 qualify,
     * so a future time gives false.
     */
    public final boolean isRecent(long time) {
        boolean recent = false;
        if (time > System.currentTimeMillis() - 24 * 60 * 60 * 1000 &&
                time < System.currentTimeMillis()) {
            recent = true;
        }
        return recent;
    }
}
