/*
 * Tests the start and distinct-day counters that RatingsFeedbackTracker keeps in default shared
 * preferences. Every construction counts a start. A new day is counted only when the stored
 * pppnlstdy time is far enough back: between constructions the test moves it to 23 hours ago,
 * which does not count, and then to 25 hours ago, which does. isRecent accepts only times from the
 * past day.
 */
package app.ratings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.preference.PreferenceManager;

import core.PreferencesManager;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RatingsFeedbackTrackerTest {

    private static final long HOUR = TimeUnit.HOURS.toMillis(1);

    @Test
    public void eachStartCountsAndADayOnlyAfterTwentyFourHours() {
        Context context = RuntimeEnvironment.getApplication();
        RatingsFeedbackTracker tracker = PreferencesManager.getRatingsFeedbackTracker();
        // Once the first tracker is obtained, both counters read 1.
        assertEquals(1, tracker.getStartCount());
        assertEquals(1, tracker.getDistinctDays());
        long lastCountedDay = System.currentTimeMillis() - 23 * HOUR;
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong("pppnlstdy", lastCountedDay).commit();
        // A new tracker counts another start, giving 2 starts, but the day count stays 1 because
        // 23 hours is less than a day.
        tracker = new RatingsFeedbackTracker(context, 0, 0, 0, 0, 0, 0, 0x7e);
        assertEquals(2, tracker.getStartCount());
        assertEquals(1, tracker.getDistinctDays());
        // a start within the day keeps measuring from the last counted day
        assertEquals(lastCountedDay, PreferenceManager.getDefaultSharedPreferences(context).getLong("pppnlstdy", 0L));
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong("pppnlstdy", System.currentTimeMillis() - 25 * HOUR).commit();
        tracker = new RatingsFeedbackTracker(context, 0, 0, 0, 0, 0, 0, 0x7e);
        assertEquals(3, tracker.getStartCount());
        assertEquals(2, tracker.getDistinctDays());
    }

    @Test
    public void isRecentOnlyWithinThePastDay() {
        RatingsFeedbackTracker tracker = PreferencesManager.getRatingsFeedbackTracker();
        long now = System.currentTimeMillis();
        assertTrue(tracker.isRecent(now - HOUR));
        assertFalse(tracker.isRecent(now - 25 * HOUR));
        // A time in the future is not recent either, so the check is bounded on both sides.
        assertFalse(tracker.isRecent(now + HOUR));
    }
}
