/*
 * Drives MainActivity2 and MhtViewerActivity with view intents and checks what their WebViews
 * load, what the history and scroll tables hold, how search reaches every WebView and how the
 * source view is built. Helpers write pages into the app's files folder, start an activity on one,
 * find the fragment the navigation host shows and read the last URL its WebView loaded. Loading
 * and saving run off the main thread, so every check goes through await, which sleeps and idles
 * the main looper until its condition holds.
 */
package in.sytatra.htmlreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.history.HistoryViewModel;
import app.history.ScrollInfoItem;

import in.sytatra.htmlreader.fragments.HtmlCodeFragment;
import in.sytatra.htmlreader.fragments.HtmlFragment;
import in.sytatra.htmlreader.fragments.database.MyDatabase;
import in.vineetsirohi.htmlreader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import reader.SearchBarFragment;

/** The reader's jobs through MainActivity2 and MhtViewerActivity as the manifest starts them. */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Granted before each test; without it MainActivity2 starts on the file explorer, as StartTest
     * shows.
     */
    @Before
    public void grant() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private File page(String name, String text) throws Exception {
        File file = new File(app.getFilesDir(), name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /**
     * Targets the class explicitly with the file Uri as data, and setup takes the activity through
     * create, start and resume.
     */
    private <T extends MainActivity2> ActivityController<T> open(Class<T> activity, File file) {
        return Robolectric.buildActivity(activity, new Intent(Intent.ACTION_VIEW, Uri.fromFile(file)).setClass(app, activity)).setup();
    }

    /**
     * The navigation host's primary navigation fragment is the destination currently on screen.
     */
    private static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Returns null while the shown fragment's WebView has loaded nothing by URL.
     */
    private static String loaded(FragmentActivity activity) {
        return shadowOf(((SearchBarFragment) shown(activity)).getWebView()).getLastLoadedUrl();
    }

    /**
     * Exactly one history row must match, so a page recorded twice also fails.
     */
    private static boolean recorded(String url) {
        try (Cursor cursor = MyDatabase.instance.query("SELECT * FROM history WHERE url = ?", new Object[]{url})) {
            return cursor.getCount() == 1;
        }
    }

    private static String stored(String sql, String url) {
        try (Cursor cursor = MyDatabase.instance.query(sql, new Object[]{url})) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /** Runs the main looper until done holds, while coroutines work on the IO threads. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds of 10 ms, about three seconds; the final assertion fails the test if
        // time runs out.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void opensHtmlFromViewIntents() throws Exception {
        File first = page("first.html", "<p>one</p>");
        File second = page("second.xhtml", "<p>two</p>");
        ActivityController<MainActivity2> controller = open(MainActivity2.class, first);
        await(() -> Uri.fromFile(first).toString().equals(loaded(controller.get())));
        // newIntent must replace the first page with the second, an .xhtml file, in the same
        // activity.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.fromFile(second)));
        await(() -> Uri.fromFile(second).toString().equals(loaded(controller.get())));
    }

    @Test
    public void opensMhtThroughItsCacheCopy() throws Exception {
        // A minimal MIME archive with CRLF line ends, whose bytes must survive the copy unchanged.
        String mht = "MIME-Version: 1.0\r\nContent-Type: text/html\r\n\r\n<p>archived</p>\r\n";
        ActivityController<MhtViewerActivity> controller = open(MhtViewerActivity.class, page("saved.mht", mht));
        // The viewer loads a copy with this fixed name in the external cache folder, not the
        // original file.
        File copy = new File(controller.get().getExternalCacheDir(), "external_mht.mht");
        await(() -> Uri.fromFile(copy).toString().equals(loaded(controller.get())));
        assertEquals(mht, new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void reopensTheLastPageAtStart() throws Exception {
        File file = page("last.html", "<p>last</p>");
        ActivityController<MainActivity2> first = open(MainActivity2.class, file);
        await(() -> Uri.fromFile(file).toString().equals(loaded(first.get())));
        // Ends the first activity, then waits for its page's history row before starting again.
        first.pause().stop().destroy();
        await(() -> recorded(Uri.fromFile(file).toString()));
        // Started with no intent data, so only the stored history can bring back the last page.
        ActivityController<MainActivity2> second = Robolectric.buildActivity(MainActivity2.class).setup();
        await(() -> Uri.fromFile(file).toString().equals(loaded(second.get())));
    }

    @Test
    public void startByViewIntentLeavesTheLastPagesStoredScrollAlone() throws Exception {
        File last = page("last.html", "<p>last</p>");
        String lastUrl = Uri.fromFile(last).toString();
        // Stores a scroll position of 345 for the last page; the await also waits for
        // MyDatabase.instance to exist before stored reads it.
        new HistoryViewModel(app).savePageInfo(lastUrl, "Last", 345f);
        String scroll = "SELECT scrollPos FROM scroll_data WHERE url = ?", time = "SELECT time FROM history WHERE url = ?";
        await(() -> MyDatabase.instance != null && "345".equals(stored(scroll, lastUrl)));
        String savedAt = stored(time, lastUrl);
        // Runs once for the last page and once for another page; file == last works because both
        // come from this same array.
        for (File file : new File[]{last, page("other.html", "<p>other</p>")}) {
            ActivityController<MainActivity2> controller = open(MainActivity2.class, file);
            await(() -> Uri.fromFile(file).toString().equals(loaded(controller.get())));
            HtmlFragment reader = (HtmlFragment) shown(controller.get());
            if (file == last) {
                // For the last page, waits until the stored scroll has been read back into the
                // view model before checking that nothing overwrote it.
                await(() -> new ScrollInfoItem(lastUrl, 345f).equals(reader.getHistoryViewModel().scrollState.getValue()));
            }
            // Gives pending writes about 200 ms to land before asserting that neither the scroll
            // position nor the history time changed.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }
            assertEquals("345", stored(scroll, lastUrl));
            assertEquals(savedAt, stored(time, lastUrl));
        }
    }

    @Test
    public void findsInEveryWebViewOfTheReader() throws Exception {
        File file = page("find.html", "<p>needle</p>");
        ActivityController<MainActivity2> controller = open(MainActivity2.class, file);
        await(() -> Uri.fromFile(file).toString().equals(loaded(controller.get())));
        HtmlFragment reader = (HtmlFragment) shown(controller.get());
        // Added beside the reader's own WebView; every search command must reach it too.
        FindRecorder other = new FindRecorder(controller.get());
        reader.getWebViewContainer().addView(other);
        shadowOf(controller.get()).clickMenuItem(R.id.search);
        assertEquals(View.VISIBLE, reader.searchContainer.getVisibility());
        ((EditText) reader.requireView().findViewById(R.id.searchText)).setText("needle");
        // Setting the text records the word itself, and next, previous and close then append in
        // this order; close also hides the search bar.
        for (int id : new int[]{R.id.searchNext, R.id.searchPrevious, R.id.searchClose}) {
            reader.requireView().findViewById(id).performClick();
        }
        assertEquals("needle next previous cleared", other.calls);
        assertEquals(View.GONE, reader.searchContainer.getVisibility());
    }

    @Test
    public void showsTheSourceWithHighlighting() throws Exception {
        // long enough for three blocks, the second ending mid-line, with no '>' after the first line
        String text = "<p>tagged &amp;</p>\n" + String.join("", Collections.nCopies(14000, "ab\n"));
        File file = page("source.html", text);
        ActivityController<MainActivity2> controller = open(MainActivity2.class, file);
        await(() -> Uri.fromFile(file).toString().equals(loaded(controller.get())));
        shadowOf(controller.get()).clickMenuItem(R.id.viewSource);
        ShadowLooper.idleMainLooper();
        WebView codeView = ((HtmlCodeFragment) shown(controller.get())).getWebView();
        // The source is escaped once before loading, so the page's own &amp; appears as &amp;amp;.
        await(() -> shadowOf(codeView).getLastLoadDataWithBaseURL() != null
                && shadowOf(codeView).getLastLoadDataWithBaseURL().data.contains("&lt;p&gt;tagged &amp;amp;&lt;/p&gt;"));
        ShadowWebView.LoadDataWithBaseURL source = shadowOf(codeView).getLastLoadDataWithBaseURL();
        // With the assets folder as base, the relative ./syntax_highlight/ paths resolve inside
        // the app's assets.
        assertEquals("file:///android_asset/", source.baseUrl);
        // Lazy and DOTALL, so each match takes one block's start attribute and its text across
        // newlines, up to that block's own closing code tag.
        Matcher blocks = Pattern.compile("data-ln-start-from=\"(\\d+)\">(.*?)</code>", Pattern.DOTALL).matcher(source.data);
        StringBuilder shown = new StringBuilder();
        List<String> starts = new ArrayList<>();
        while (blocks.find()) {
            starts.add(blocks.group(1));
            shown.append(blocks.group(2));
        }
        // Undoing the escaping with &amp; last must give back the page exactly, so no text is lost
        // or doubled where a block ends mid-line.
        assertEquals(Arrays.asList("1", "6662", "13328"), starts);
        assertEquals(text, shown.toString().replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&"));
        // Each script and stylesheet must be referenced by the page and must also exist, since
        // opening a missing asset throws.
        for (String asset : new String[]{"highlight.pack.js", "line_numbers.js", "styles/androidstudio.css"}) {
            assertTrue(source.data.contains("./syntax_highlight/" + asset));
            app.getAssets().open("syntax_highlight/" + asset).close();
        }
    }

    /** A second WebView of the reader's container, recording what the search bar asks of it. */
    static final class FindRecorder extends WebView {
        /**
         * Each overridden method appends to this string in call order.
         */
        String calls = "";

        FindRecorder(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public void findAllAsync(String find) {
            calls += find;
        }

        @Override
        public void findNext(boolean forward) {
            calls += forward ? " next" : " previous";
        }

        @Override
        public void clearMatches() {
            calls += " cleared";
        }
    }
}
