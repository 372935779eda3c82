/*
 * Exercises HistoryViewModel against its real database under Robolectric. Each test builds the
 * view model, calls methods such as savePageInfo or toggleFavourite, and polls the view model's
 * LiveData until the database work shows up. MyDatabase.instance is cleared before each test and
 * closed and cleared after it, so each test opens its own instance, and one test also reopens it
 * partway through to check what remains. observed attaches an empty observer so the lists start
 * delivering, and await idles the main looper between polls.
 */
package app.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.preference.PreferenceManager;

import in.sytatra.htmlreader.fragments.database.MyDatabase;
import navigation.NavigationEntry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** History, favourites, scroll positions and the back/forward list through the real view model and Room database. */
@RunWith(RobolectricTestRunner.class)
public class HistoryViewModelTest {
    private Application app;
    private HistoryViewModel viewModel;

    /**
     * Runs up to 500 rounds of idling the main looper and sleeping 10 ms, then asserts once. The
     * condition is checked again at the end, so a value that turns true in the last round still
     * passes.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Attaches a do-nothing observer so the LiveData becomes active and delivers values. It
     * returns the current list, or an empty list while no value has arrived, so size checks work
     * before the first query finishes.
     */
    public static List<?> observed(LiveData<?> data) {
        data.observeForever(value -> { });
        Object value = data.getValue();
        return value == null ? Collections.emptyList() : (List<?>) value;
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Cleared so the view model created in the test opens a new instance.
        MyDatabase.instance = null;
    }

    @After
    public void tearDown() {
        // Relies on every test having opened the database through a view model, since instance is
        // otherwise null here.
        MyDatabase.instance.close();
        MyDatabase.instance = null;
    }

    /**
     * Both lists are observed before the wait so their queries run. A non-null historyItems, even
     * an empty one, marks the view model as loaded.
     */
    private void open() throws InterruptedException {
        viewModel = new HistoryViewModel(app);
        observed(viewModel.historyItems);
        observed(viewModel.favouriteItems);
        await(() -> viewModel.historyItems.getValue() != null);
    }

    @Test
    public void leavingPagesRecordsThemNewestFirstWithTheirScroll() throws InterruptedException {
        open();
        viewModel.savePageInfo("file:///a.html", "A", 120f);
        await(() -> observed(viewModel.historyItems).size() == 1);
        // A null title is stored as an empty string, as the assertion on the first item shows.
        viewModel.savePageInfo("file:///b.html", null, 0f);
        await(() -> observed(viewModel.historyItems).size() == 2);
        List<?> items = observed(viewModel.historyItems);
        // Newest first: b was saved after a, so b is at index 0.
        assertEquals("file:///b.html", ((HistoryItem) items.get(0)).url);
        assertEquals("", ((HistoryItem) items.get(0)).title);
        assertEquals("A", ((HistoryItem) items.get(1)).title);

        viewModel.getPageInfo("file:///a.html");
        // getPageInfo fills scrollState and favouriteState separately, so the test waits for both.
        await(() -> viewModel.scrollState.getValue() != null && viewModel.favouriteState.getValue() != null);
        // The 120 scroll offset saved with a is read back for a.
        assertEquals(new ScrollInfoItem("file:///a.html", 120f), viewModel.scrollState.getValue());
        assertEquals(false, viewModel.favouriteState.getValue());

        viewModel.deleteHistory("file:///b.html");
        await(() -> observed(viewModel.historyItems).size() == 1);

        // The database is closed and cleared, then a new view model without observers is built.
        // This shows the one remaining entry, a, survives the reopen and is published through
        // historyState.
        MyDatabase.instance.close();
        MyDatabase.instance = null;
        viewModel = new HistoryViewModel(app);
        await(() -> viewModel.historyState.getValue() != null);
        assertEquals("file:///a.html", ((HistoryItem) viewModel.historyState.getValue()).url);
    }

    @Test
    public void toggledFavouriteShowsInTheListAndItsFlagFollows() throws InterruptedException {
        open();
        viewModel.toggleFavourite("file:///a.html", "A");
        await(() -> observed(viewModel.favouriteItems).size() == 1 && Boolean.TRUE.equals(viewModel.favouriteState.getValue()));
        assertEquals(new FavouriteItem("file:///a.html", "A", 1), observed(viewModel.favouriteItems).get(0));

        // Cleared so the next wait sees a value produced by getPageInfo, not the one left by the
        // toggle.
        viewModel.favouriteState.setValue(null);
        viewModel.getPageInfo("file:///a.html");
        await(() -> Boolean.TRUE.equals(viewModel.favouriteState.getValue()));

        // A second toggle on the same URL removes the favourite and turns the flag back to FALSE.
        viewModel.toggleFavourite("file:///a.html", "A");
        await(() -> observed(viewModel.favouriteItems).isEmpty() && Boolean.FALSE.equals(viewModel.favouriteState.getValue()));
        viewModel.toggleFavourite("file:///b.html", "B");
        await(() -> observed(viewModel.favouriteItems).size() == 1);
        viewModel.deleteFavourite("file:///b.html");
        await(() -> observed(viewModel.favouriteItems).isEmpty());
    }

    @Test
    public void oldPreferencesHistoryMovesIntoTheDatabaseOnce() throws InterruptedException {
        // Old history is stored as a JSON array under webview_history_prefs before the view model
        // exists.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("webview_history_prefs",
                "[{\"url\":\"file:///old.html\",\"title\":\"Old\",\"time\":5}]").commit();
        open();
        await(() -> observed(viewModel.historyItems).size() == 1);
        // The imported entry's time comes back as 0, not the 5 written in the JSON.
        assertEquals(new HistoryItem("file:///old.html", "Old", 0L), observed(viewModel.historyItems).get(0));
        // The key is left holding an empty string rather than removed, since isEmpty() on a
        // missing value would throw.
        await(() -> PreferenceManager.getDefaultSharedPreferences(app).getString("webview_history_prefs", null).isEmpty());
    }

    @Test
    public void backForwardListTellsWhetherThereIsAPageBehind() throws InterruptedException {
        open();
        viewModel.addToBackForwardItems(new NavigationEntry("file:///a.html"));
        // With one entry nothing is behind, so both flags are false.
        await(() -> new BackForwardState(false, false).equals(viewModel.backForwardState.getValue()));
        viewModel.addToBackForwardItems(new NavigationEntry("file:///b.html"));
        // After a second entry the first flag turns true and the second stays false.
        await(() -> new BackForwardState(true, false).equals(viewModel.backForwardState.getValue()));
    }
}
