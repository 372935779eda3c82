/*
 * Checks when MainActivity2, on starting, shows the rating dialog, the share dialog or neither,
 * and what their buttons write to default shared preferences and launch. setUp stores the counters
 * that make the rating dialog due. Each test then shifts timestamps or counters and calls start,
 * which builds a new activity and reports the dialogs it finds by fragment tag. Timestamps are set
 * in whole days back from the current clock, so each assertion falls clearly on one side of a
 * threshold.
 */
package app.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import in.sytatra.htmlreader.MainActivity2;
import in.vineetsirohi.htmlreader.R;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NudgeDialogsTest {

    /**
     * One day in milliseconds; the tests write timestamps as now minus whole multiples of it.
     */
    private static final long DAY = TimeUnit.DAYS.toMillis(1);
    /**
     * Suffix that shared and opened store links must end with.
     */
    private static final String STORE = "details?id=in.vineetsirohi.htmlreader";

    private SharedPreferences preferences;
    private MainActivity2 activity;

    @Before
    public void setUp() {
        preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Privacy policy accepted; thresholds (10 starts, 3 days) met.
        preferences.edit().putInt("prvcyplcyccptdppvrsn", 1).putInt("ppstrtcnt", 10)
                .putInt("dstnctdyscnt", 3).commit();
    }

    /** Starts MainActivity2 and returns "r" (rating dialog), "s" (sharing dialog) or "". */
    private String start() {
        // A new activity on every call, so a test can call start several times and each start
        // reads the current preferences.
        activity = Robolectric.buildActivity(MainActivity2.class).setup().get();
        // Idles so dialogs shown through posted transactions are attached before the lookup by
        // tag.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment rating = activity.getSupportFragmentManager().findFragmentByTag("dialog_ratings");
        Fragment sharing = activity.getSupportFragmentManager().findFragmentByTag("dialog_share_app");
        return (rating != null ? "r" : "") + (sharing != null ? "s" : "");
    }

    /**
     * Stores a long timestamp with commit, so the next start reads it.
     */
    private void set(String key, long value) {
        preferences.edit().putLong(key, value).commit();
    }

    private void click(String tag, int id) {
        // requireView fails if the dialog is not shown or has no view yet.
        View view = activity.getSupportFragmentManager().findFragmentByTag(tag).requireView();
        view.findViewById(id).performClick();
        // Idles so the click's effects land before the test checks preferences or intents.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startsShowRatingThenSharingOrNeither() {
        assertEquals("r", start());
        // With 9 under ppstrtcnt instead of 10, neither dialog appears.
        preferences.edit().putInt("ppstrtcnt", 9).commit();
        assertEquals("", start());
        // With rtngsfdbkdsmssmxcnt at 7, the share dialog appears in place of the rating one.
        preferences.edit().putInt("ppstrtcnt", 10).putInt("rtngsfdbkdsmssmxcnt", 7).commit();
        assertEquals("s", start());
    }

    @Test
    public void latestDateDecidesTheRatingDialog() {
        // A rtggvnndggndt 200 days back is outweighed by a lsydsmsspstpndt 2 days back, which
        // holds back the rating dialog but not the share dialog. At 4 days back it no longer holds
        // back the rating dialog. A ppshrddt one second back then stops both.
        long now = System.currentTimeMillis();
        set("rtggvnndggndt", now - 200 * DAY);
        set("lsydsmsspstpndt", now - 2 * DAY);
        assertEquals("s", start());
        set("lsydsmsspstpndt", now - 4 * DAY);
        assertEquals("r", start());
        set("ppshrddt", now - 1000);
        assertEquals("", start());
    }

    @Test
    public void sharingWaitsTwiceAsLongAfterAShareAsAfterARefusal() {
        // rtngsfdbkdsmssmxcnt at 7 keeps the rating dialog out, so only sharing is in play.
        preferences.edit().putInt("rtngsfdbkdsmssmxcnt", 7).commit();
        long now = System.currentTimeMillis();
        set("ppshrddt", now - 15 * DAY);
        assertEquals("", start());
        set("ppshrrfsdddt", now - 11 * DAY);
        assertEquals("s", start());
    }

    @Test
    public void ratingYesThenRateOpensTheStorePage() {
        start();
        // Yes leads, inside the same dialog, to the rate button, so both clicks use the
        // dialog_ratings tag.
        click("dialog_ratings", R.id.yesButton);
        click("dialog_ratings", R.id.rateButton);
        // rtggvnndggndt now holds a positive time.
        assertTrue(preferences.getLong("rtggvnndggndt", 0) > 0);
        // The store page is the next activity the activity started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue(intent.getDataString().endsWith(STORE));
    }

    @Test
    public void ratingNoThenFeedbackSendsAMail() {
        // Registers an activity in Robolectric's package manager that resolves a mailto
        // ACTION_SENDTO intent, so a query for mail apps finds one.
        Intent mail = new Intent(Intent.ACTION_SENDTO).setData(android.net.Uri.parse("mailto:"));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "mail";
        info.activityInfo.name = "Mail";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(mail, info);
        start();
        click("dialog_ratings", R.id.noButton);
        click("dialog_ratings", R.id.feedbackButton);
        assertTrue(preferences.getLong("fdbkggvnndggndt", 0) > 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        // The first EXTRA_EMAIL address must be the feedback_email string resource.
        assertEquals(activity.getString(R.string.feedback_email), intent.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void ratingLaterCountsADismissal() {
        start();
        click("dialog_ratings", R.id.yesButton);
        click("dialog_ratings", R.id.ratingLaterButton);
        // Later after Yes raises rtngsfdbkdsmssmxcnt to 1 and stamps lsydsmsspstpndt.
        assertEquals(1, preferences.getInt("rtngsfdbkdsmssmxcnt", 0));
        assertTrue(preferences.getLong("lsydsmsspstpndt", 0) > 0);
        // Removed so that stamp does not hold back the rating dialog on the next start.
        preferences.edit().remove("lsydsmsspstpndt").commit();
        start();
        click("dialog_ratings", R.id.noButton);
        click("dialog_ratings", R.id.feedbackLaterButton);
        // Later after No adds to the same counter, which now reads 2.
        assertEquals(2, preferences.getInt("rtngsfdbkdsmssmxcnt", 0));
    }

    @Test
    public void sharingSharesTheStoreLinkOrStoresTheRefusal() {
        preferences.edit().putInt("rtngsfdbkdsmssmxcnt", 7).commit();
        start();
        click("dialog_share_app", R.id.shareLaterButton);
        // Refusing stores ppshrrfsdddt and dismisses the dialog.
        assertTrue(preferences.getLong("ppshrrfsdddt", 0) > 0);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog_share_app"));
        // Removed so the next start shows the share dialog again.
        preferences.edit().remove("ppshrrfsdddt").commit();
        start();
        click("dialog_share_app", R.id.shareButton);
        assertTrue(preferences.getLong("ppshrddt", 0) > 0);
        // Sharing starts a chooser, and the share intent it wraps under EXTRA_INTENT carries text
        // ending in STORE.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(share);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE));
    }
}
