/*
 * Runs MainActivity2 with two saved pages, both also favourites, then opens the History and
 * Favourites destinations. It checks their row order, deletes a row through its confirmation
 * dialog and opens the remaining row in the reader. setUp rebuilds the database and the view model
 * factory for each test and fills them through the activity's HistoryViewModel. open navigates and
 * returns the shown list, rows lays it out until the expected count is bound, and tearDown closes
 * the database.
 */
package in.sytatra.htmlreader.fragments;

import static app.history.HistoryViewModelTest.await;
import static app.history.HistoryViewModelTest.observed;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import app.history.HistoryViewModel;
import htmlreader.source.HtmlViewModel;
import in.sytatra.htmlreader.MainActivity2;
import in.sytatra.htmlreader.fragments.database.MyDatabase;
import in.vineetsirohi.htmlreader.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** The History and Favourites screens of the running app: their rows, opening one, deleting one. */
@RunWith(RobolectricTestRunner.class)
public class HistoryScreensTest {
    private MainActivity2 activity;
    private HistoryViewModel viewModel;

    @Before
    public void setUp() throws Exception {
        // Dropped so the database is opened again for this test's Application instead of being
        // reused from the last test.
        MyDatabase.instance = null;
        // The default factory keeps the first test's Application in a static field: one per process, as on a device.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        // With the static field cleared, the next ViewModelProvider builds a factory for the
        // current Application.
        factory.set(null, null);
        // Marks the privacy policy as accepted so no dialog covers the main screen; commit writes
        // it before the activity starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("prvcyplcyccptdppvrsn", 1).commit();
        activity = Robolectric.buildActivity(MainActivity2.class).setup().get();
        viewModel = new ViewModelProvider(activity).get(HistoryViewModel.class);
        viewModel.savePageInfo("file:///sdcard/a.html", "Page A", 0f);
        // Waits for Page A's history row before saving Page B, so B is the newer page.
        await(() -> observed(viewModel.historyItems).size() == 1);
        viewModel.savePageInfo("file:///sdcard/b.html", "Page B", 0f);
        // Favourites are toggled A then B, the order the favourites list is expected to show.
        viewModel.toggleFavourite("file:///sdcard/a.html", "Page A");
        viewModel.toggleFavourite("file:///sdcard/b.html", "Page B");
        await(() -> observed(viewModel.historyItems).size() == 2 && observed(viewModel.favouriteItems).size() == 2);
    }

    @After
    public void tearDown() {
        // Closed and cleared after each test so the next setUp starts with a new database.
        MyDatabase.instance.close();
        MyDatabase.instance = null;
    }

    private RecyclerView open(int destination) throws InterruptedException {
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(destination);
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        RecyclerView list = host.getChildFragmentManager().getPrimaryNavigationFragment().requireView().findViewById(R.id.recyclerview);
        // With no item animator, deleted rows leave the list at once instead of lingering as
        // children mid-animation.
        list.setItemAnimator(null);
        return list;
    }

    private static void rows(RecyclerView list, int count) throws InterruptedException {
        await(() -> {
            // Robolectric does not lay out views by itself, so each poll measures and lays out the
            // list; the count check then covers both the adapter and the bound child views.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            return list.getAdapter().getItemCount() == count && list.getChildCount() == count;
        });
    }

    private static String text(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.text)).getText().toString();
    }

    private void confirmDelete(RecyclerView list, int row) {
        // The delete button opens an AlertDialog, and its positive button confirms the deletion.
        list.getChildAt(row).findViewById(R.id.deleteButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void historyListsPagesNewestFirstOpensAndDeletesThem() throws InterruptedException {
        RecyclerView list = open(R.id.historyFragment);
        rows(list, 2);
        assertEquals("Page B", text(list, 0));
        assertEquals("Page A", text(list, 1));

        // Deletes Page B, the newest row, leaving Page A to open.
        confirmDelete(list, 0);
        rows(list, 1);

        // Opening a row hands its URL to the activity's HtmlViewModel, with the reader as
        // destination.
        list.getChildAt(0).findViewById(R.id.clickView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        HtmlViewModel html = new ViewModelProvider(activity).get(HtmlViewModel.class);
        assertEquals("file:///sdcard/a.html", html.urlLiveData.getValue());
        assertEquals(R.id.htmlFragment, (int) html.destinationId.getValue());
    }

    @Test
    public void favouritesListOpensAndDeletesThem() throws InterruptedException {
        RecyclerView list = open(R.id.favouritesFragment);
        rows(list, 2);
        assertEquals("Page A", text(list, 0));
        assertEquals("Page B", text(list, 1));

        // Deletes Page A, the first favourite, leaving Page B.
        confirmDelete(list, 0);
        rows(list, 1);

        list.getChildAt(0).findViewById(R.id.clickView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("file:///sdcard/b.html", new ViewModelProvider(activity).get(HtmlViewModel.class).urlLiveData.getValue());
    }
}
