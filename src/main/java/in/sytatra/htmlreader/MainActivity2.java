/*
 * Hosts the main screen, where the action bar and the bottom navigation share one NavController,
 * and wires up ads and the view model observers. onCreate sets these up and routes the launch
 * intent's data URI into HtmlViewModel through handleIntent. It then decides, once per creation,
 * whether to show a rating nudge or, failing that, a share nudge. That decision reads counts and
 * timestamps from RatingsFeedbackTracker and default shared preferences, where a zero timestamp
 * means the event was never recorded. Later intents reach the same handleIntent, which subclasses
 * override.
 */
package in.sytatra.htmlreader;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelLazy;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;
import androidx.preference.PreferenceManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import in.vineetsirohi.htmlreader.R;

import incom.sytatra.firebase.new_ads.NewAdMobAds;
import incom.sytatra.firebase.new_ads.app_open.AppOpenManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;

import app.billing.repo.BillingViewModel;

import app.core2.SkuDetailsListener;

import databinding.ActivityMainBinding;

import listeners.AppStateObserver;
import listeners.BottomNavigationItemListener;

import logging.LogUtils;

import app.listeners.RatingNudgeDialog;
import app.listeners.SharingNudgeDialog;

import permissions.PermissionUtils;

import core.PreferencesManager;

import app.billing2.AugmentedSkuDetails;

import app.ratings.DateAndDaysCriteria;
import app.ratings.DateComparators;
import app.ratings.RatingsFeedbackTracker;

import shared.AppViewModel;

import app.startup.StartupActivity;

import app.transport.CallbackHandler;

import ui.BindingFactory;

import htmlreader.source.HtmlViewModel;

public class MainActivity2 extends StartupActivity
    implements NewAdMobAds.AdsCallback, AppOpenManager.ActivityListener {

  /**
   * Created on first getBinding call with no locking (NONE), so it must only be read from the main
   * thread.
   */
  public final Lazy<?> binding = LazyKt.lazy(LazyThreadSafetyMode.NONE, new BindingFactory(this, 0));
  public final Lazy<HtmlViewModel> mainViewModel;
  public final Lazy<AppViewModel> appViewModel;
  public BillingViewModel navigationHelper;
  public AugmentedSkuDetails ratingHelper;
  public NewAdMobAds adMobAds;

  public MainActivity2() {
    // Each ViewModelLazy resolves its view model from this activity's ViewModelStore on first
    // getValue, so it survives configuration changes.
    mainViewModel = new ViewModelLazy<HtmlViewModel>(
        Reflection.getOrCreateKotlinClass(HtmlViewModel.class),
        () -> getViewModelStore(),
        () -> getDefaultViewModelProviderFactory());
    appViewModel = new ViewModelLazy<AppViewModel>(
        Reflection.getOrCreateKotlinClass(AppViewModel.class),
        () -> getViewModelStore(),
        () -> getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The theme must be set before super.onCreate and before any view is inflated, or it is not
    // applied to the layout.
    setTheme(R.style.AppTheme);
    super.onCreate(savedInstanceState);
    setContentView(getBinding().getRoot());

    /* Set the toolbar as support action bar. */
    setSupportActionBar(getBinding().toolbar);
    ActionBar appCompatActionBar = getSupportActionBar();
    if (appCompatActionBar != null) {
      appCompatActionBar.setDisplayHomeAsUpEnabled(true);
    }

    NavController navController =
        Navigation.findNavController(this, R.id.nav_host_fragment);
    // These destinations count as top level, so the action bar shows no up arrow on them.
    Set<Integer> topLevelDestinationIds = new LinkedHashSet<>(Arrays.asList(
        R.id.htmlFragment,
        R.id.newFileExplorerFragment,
        R.id.favouritesFragment,
        R.id.historyFragment,
        R.id.settingsFragment
    ));
    AppBarConfiguration appBarConfiguration =
        new AppBarConfiguration.Builder(topLevelDestinationIds)
            .setFallbackOnNavigateUpListener(() -> false)
            .build();
    NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);

    BottomNavigationView bottomNavigationView = getBinding().bottomNavigationView;
    NavigationUI.setupWithNavController(bottomNavigationView, navController);

    // Runs after setupWithNavController, so this listener replaces the item selection listener
    // installed there.
    getBinding().bottomNavigationView.setOnNavigationItemSelectedListener(
        new BottomNavigationItemListener(this, navController));

    // Without read storage permission, the file explorer opens at once, filtered to the HTML
    // extensions from getHtmlFileArgs.
    if (!PermissionUtils.hasPermission(
        this, "android.permission.READ_EXTERNAL_STORAGE")) {
      navController.navigate(R.id.newFileExplorerFragment,
          getHtmlFileArgs(), null);
    }

    adMobAds = new NewAdMobAds(this,
        "ca-app-pub-0000000000000000/0000000000",
        "", "", 1, false, 32);

    AdMobAdsSetup.setup(getAdMobAds());

    // All three observers are bound to this activity's lifecycle, so they stop receiving updates
    // once it is destroyed.
    getMainViewModel().destinationId.observe(this, new SkuDetailsListener(this));

    getMainViewModel().sourceLiveData.observe(this, new CallbackHandler(this));

    appViewModel.getValue().state.observe(this, new AppStateObserver(this));

    /* Handle the intent that started the activity. */
    handleIntent(getIntent());

    /* Show the rating dialog when its conditions are met, otherwise the share dialog when
     * its conditions are met. */
    RatingsFeedbackTracker tracker = PreferencesManager.getRatingsFeedbackTracker();
    int launchCount = tracker.getStartCount();
    int usageDays = tracker.getDistinctDays();
    int dismissCount = tracker.getDismissCount();
    long ratingGivenDate = tracker.getRatingGivenDate();
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(tracker.context);
    // Both preference reads default to 0L, and a zero date is treated as never set in the checks
    // below.
    long feedbackGivenDate = preferences.getLong("fdbkggvnndggndt", 0L);
    SharedPreferences preferences1 = PreferenceManager.getDefaultSharedPreferences(tracker.context);
    long lastDismissDate = preferences1.getLong("lsydsmsspstpndt", 0L);
    long currentTimeMillis = System.currentTimeMillis();
    // Base rule: enough launches and enough distinct days of use.
    boolean ratingEligible = launchCount >= tracker.minStartCount && usageDays >= tracker.minDistinctDays;
    // After maxDismissCount dismissals, the rating dialog is never offered again.
    if (dismissCount < tracker.maxDismissCount) {
      // If none of the three dates is set, the base rule stands. Otherwise it is replaced by the
      // time since the date picked below.
      List<Long> dates = Arrays.asList(ratingGivenDate, feedbackGivenDate, lastDismissDate);
      boolean anyDateSet = false;
      for (long date : dates) {
        if (date != 0L) {
          anyDateSet = true;
          break;
        }
      }
      if (anyDateSet) {
        // A rating or feedback date waits promptDelay days, while a dismissal date waits
        // minRatingDays.
        List<DateAndDaysCriteria> criteria = new ArrayList<>();
        if (ratingGivenDate != 0L) {
          criteria.add(new DateAndDaysCriteria(ratingGivenDate, tracker.promptDelay));
        }
        if (feedbackGivenDate != 0L) {
          criteria.add(new DateAndDaysCriteria(feedbackGivenDate, tracker.promptDelay));
        }
        if (lastDismissDate != 0L) {
          criteria.add(new DateAndDaysCriteria(lastDismissDate, tracker.minRatingDays));
        }
        // Only the first entry after sorting with descendingComparator decides. toDays truncates,
        // so 10.9 days since its date counts as 10, which passes a minimum of 7 but fails 11.
        List<DateAndDaysCriteria> sortedCriteria = CollectionsKt.sortedWith(criteria, DateComparators.descendingComparator);
        ratingEligible = TimeUnit.MILLISECONDS.toDays(currentTimeMillis - sortedCriteria.get(0).date)
            >= sortedCriteria.get(0).minDays;
      }
    } else {
      // The dismissal limit has been reached.
      ratingEligible = false;
    }
    boolean showRatingDialog = false;
    if (ratingEligible) {
      showRatingDialog = true;
      // Even when eligible, a recent share or a recent refusal to share suppresses the rating
      // dialog. Zero dates are passed to isRecent as well.
      for (long date : Arrays.asList(tracker.getSharedDate(), tracker.getSharingRefusedDate())) {
        if (tracker.isRecent(date)) {
          showRatingDialog = false;
          break;
        }
      }
    }
    if (showRatingDialog) {
      // Any dialog already shown under this tag is removed in the same transaction, so only one
      // copy appears. The back stack entry lets Back dismiss it.
      FragmentManager fragmentManager = getSupportFragmentManager();
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      Fragment previous = fragmentManager.findFragmentByTag("dialog_ratings");
      if (previous != null) {
        transaction.remove(previous);
      }
      transaction.addToBackStack(null);
      new RatingNudgeDialog().show(transaction, "dialog_ratings");
    } else {
      // The share nudge is only considered when the rating dialog is not shown.
      RatingsFeedbackTracker shareTracker = PreferencesManager.getRatingsFeedbackTracker();
      int shareLaunchCount = shareTracker.getStartCount();
      int shareUsageDays = shareTracker.getDistinctDays();
      long sharedDate = shareTracker.getSharedDate();
      long sharingRefusedDate = shareTracker.getSharingRefusedDate();
      long currentTimeMillis1 = System.currentTimeMillis();
      // Base rule, using the same launch and day thresholds as the rating check.
      boolean shareEligible =
          shareLaunchCount >= shareTracker.minStartCount && shareUsageDays >= shareTracker.minDistinctDays;
      // When sharing was refused after the last share, only the time since the refusal counts.
      // The launch and usage thresholds are then ignored.
      if (new Date(sharingRefusedDate).compareTo(new Date(sharedDate)) > 0) {
        // Example: an interval of 5 with the refusal 3 days ago gives 3 < 5, so the dialog is not
        // shown.
        shareEligible = TimeUnit.MILLISECONDS.toDays(currentTimeMillis1 - sharingRefusedDate)
            >= shareTracker.shareIntervalDays;
      } else if (sharedDate != 0L && shareEligible) {
        // Otherwise, after a share, twice the interval is needed. Example: interval 5 and a
        // share 8 days ago gives 8 < 10, so not eligible.
        shareEligible = TimeUnit.MILLISECONDS.toDays(currentTimeMillis1 - sharedDate)
            >= shareTracker.shareIntervalDays * 2;
      } else if (sharingRefusedDate != 0L && shareEligible) {
        shareEligible = TimeUnit.MILLISECONDS.toDays(currentTimeMillis1 - sharingRefusedDate)
            >= shareTracker.shareIntervalDays;
      }
      boolean showShareDialog = false;
      if (shareEligible) {
        // A recent rating or a recent rating dismissal blocks the share dialog. The second value
        // comes from the same preference key as lastDismissDate above.
        Long[] shareBlockingDates = new Long[2];
        shareBlockingDates[0] = shareTracker.getRatingGivenDate();
        SharedPreferences preferences2 = PreferenceManager.getDefaultSharedPreferences(shareTracker.context);
        shareBlockingDates[1] = preferences2.getLong("lsydsmsspstpndt", 0L);
        showShareDialog = true;
        for (long date : Arrays.asList(shareBlockingDates)) {
          if (shareTracker.isRecent(date)) {
            showShareDialog = false;
            break;
          }
        }
      }
      if (showShareDialog) {
        // Uses the same pattern as the rating dialog: drop any existing instance under the tag,
        // then show it on the back stack.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment previous = fragmentManager.findFragmentByTag("dialog_share_app");
        if (previous != null) {
          transaction.remove(previous);
        }
        transaction.addToBackStack(null);
        new SharingNudgeDialog().show(transaction, "dialog_share_app");
      }
    }
  }

  @Override
  public boolean onSupportNavigateUp() {
    NavController navController =
        Navigation.findNavController(this, R.id.nav_host_fragment);
    // Returns false when already at the top of the graph, leaving the system to handle it.
    return navController.navigateUp();
  }

  /**
   * These arguments give the file explorer the extensions it should list, under the key it reads.
   */
  public final Bundle getHtmlFileArgs() {
    Bundle args = new Bundle();
    args.putStringArrayList(
        "flxtnsns",
        new ArrayList<>(Arrays.asList("html", "htm", "xhtml", "mhtml", "mht")));
    return args;
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // An intent delivered to the running activity takes the same path as the launch intent, so an
    // override of handleIntent covers both cases.
    handleIntent(intent);
  }

  public final NewAdMobAds getAdMobAds() {
    return adMobAds;
  }

  public final ActivityMainBinding getBinding() {
    // The unchecked cast holds because BindingFactory is expected to produce an
    // ActivityMainBinding.
    return (ActivityMainBinding) binding.getValue();
  }

  public final HtmlViewModel getMainViewModel() {
    return mainViewModel.getValue();
  }

  /**
   * Only the intent's data URI is used. A null intent or an intent without data changes nothing.
   * The URI's string form becomes the view model's URL, and observers of the view model then react
   * to it.
   */
  public void handleIntent(Intent intent) {

    if (intent != null) {
      Uri uri = intent.getData();

      if (uri != null) {
        LogUtils.log(MainActivity2.this,
            "MainActivity2:onCreate: intent uri " + uri +
                (" path ") + uri.getPath() + "}");
        getMainViewModel().
            setUrl(uri.toString());
      }
    }
  }
}
