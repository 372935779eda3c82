/*
 * Exercises the file explorer against real files. setUp marks emulated storage as mounted,
 * registers PicassoProvider, clears FilesDatabase.instance and creates a small tree of HTML, text
 * and MHT files under the storage root. open hosts FileExplorerFragmentWithStoragePermissionPrompt
 * in a bare AppCompatActivity, with an extension list and a stored folder-filter choice. Other
 * tests reach the explorer through MainActivity2's bottom navigation or through
 * NewFileExplorerActivity. settle idles the main looper between short sleeps so loading can
 * finish, and clickRow lays out the RecyclerView by hand before clicking a row.
 */
package explorer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.PicassoProvider;

import file.browser.FileItem;
import in.sytatra.htmlreader.MainActivity2;
import in.sytatra.file_explorer_2.database.FilesDatabase;
import in.sytatra.file_explorer_2.new_explorer.FileExplorerFragmentWithStoragePermissionPrompt;
import in.sytatra.file_explorer_2.new_explorer.NewFileExplorerActivity;
import in.vineetsirohi.htmlreader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The explorer screen as the navigation graph builds it, over a folder tree in emulated storage. */
@RunWith(RobolectricTestRunner.class)
public class ExplorerTest {
    private File root;
    private AppCompatActivity activity;
    private FileExplorerFragmentWithStoragePermissionPrompt explorer;

    /**
     * Creates an empty file after making its parent folders. The result of mkdirs is not checked,
     * so a folder that already exists is fine.
     */
    static void touch(File file) throws IOException {
        file.getParentFile().mkdirs();
        new FileWriter(file).close();
    }

    @Before
    public void setUp() throws IOException {
        ShadowEnvironment.setExternalStorageState(RuntimeEnvironment.getApplication().getExternalCacheDir(), Environment.MEDIA_MOUNTED);
        // Registers Picasso's provider so Picasso is set up before the list is used.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Cleared so the explorer opens its own database in this test.
        FilesDatabase.instance = null;
        root = Environment.getExternalStorageDirectory();
        // At the top level a.html and c.mht match the extensions and b.txt does not. docs holds a
        // match two levels down, and empty holds only a non-matching file, which is what the
        // folder filter removes.
        for (String name : new String[]{"a.html", "b.txt", "c.mht", "docs/nested/deep.htm", "empty/notes.txt"}) {
            touch(new File(root, name));
        }
    }

    /**
     * granted decides whether READ_EXTERNAL_STORAGE is granted before the fragment starts.
     * filterDirs is stored in preferences before the fragment exists.
     */
    private void open(boolean granted, boolean filterDirs) {
        Application app = RuntimeEnvironment.getApplication();
        if (granted) {
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("FILE_EXPLORER_FRAGMENT_FILTER_DIRS", filterDirs).commit();
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        activity = controller.get();
        // The theme is set before setup so the fragment's material widgets, such as TabLayout, can
        // inflate.
        activity.setTheme(R.style.AppTheme);
        explorer = new FileExplorerFragmentWithStoragePermissionPrompt();
        Bundle args = new Bundle();
        // Extensions are passed without dots under the flxtnsns argument key.
        args.putStringArrayList("flxtnsns", new ArrayList<>(Arrays.asList("html", "htm", "xhtml", "mhtml", "mht")));
        explorer.setArguments(args);
        controller.setup();
        // commitNow attaches the fragment synchronously, so its view exists before settle runs.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, explorer).commitNow();
        settle();
    }

    /**
     * Runs twenty rounds of idling plus a 25 ms sleep, about half a second in all, so work done
     * off the main thread can post back. A final idle then runs whatever the last sleep let
     * through.
     */
    private static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private FileBrowserFragment page() {
        // The explorer keeps one browser page per storage root in its child fragment manager. With
        // a single root, index 0 is the only page.
        return (FileBrowserFragment) explorer.getChildFragmentManager().getFragments().get(0);
    }

    private List<String> names() {
        return names(page());
    }

    /**
     * Reads file names straight from the page's files list in display order, including the ".."
     * entry.
     */
    private static List<String> names(file.browser.FileExplorerFragment page) {
        List<String> names = new ArrayList<>();
        for (Object item : page.files) {
            names.add(((FileItem) item).fileName);
        }
        return names;
    }

    private void clickRow(String name) {
        clickRow(page(), name);
    }

    /**
     * A RecyclerView creates view holders only after layout, so the list is measured and laid out
     * at a large fixed size before the row at the name's position is clicked. A name that is not
     * listed gives index -1, and no holder is found for it.
     */
    private static void clickRow(file.browser.FileExplorerFragment page, String name) {
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        list.findViewHolderForAdapterPosition(names(page).indexOf(name)).itemView.performClick();
        settle();
    }

    @Test
    public void showsOneHiddenTabPerStorageRoot() {
        open(true, false);
        TabLayout tabs = explorer.getView().findViewById(R.id.tabLayout);
        assertEquals(1, tabs.getTabCount());
        assertEquals(View.GONE, tabs.getVisibility());
        // One storage root yields one tab, the tab strip is GONE, and the page's root is the
        // storage directory.
        assertEquals(root.getAbsolutePath(), page().getRootDir());
    }

    @Test
    public void listsFoldersFirstThenMatchingFilesAndBrowses() {
        open(true, false);
        // Robolectric keeps the app's external cache folder in the storage root.
        String cache = RuntimeEnvironment.getApplication().getExternalCacheDir().getName();
        // Folders come before files, and b.txt is left out by its extension.
        assertEquals(Arrays.asList("..", "docs", "empty", cache, "a.html", "c.mht"), names());
        clickRow("docs");
        assertEquals(Arrays.asList("..", "nested"), names());
        clickRow("nested");
        assertEquals(Arrays.asList("..", "deep.htm"), names());
        clickRow("..");
        // ".." goes up one level, from nested back to docs.
        assertEquals(new File(root, "docs"), page().currentDir);
        RecyclerView crumbs = page().getView().findViewById(R.id.recycler_view_path);
        crumbs.measure(0, 0);
        crumbs.layout(0, 0, 3000, 100);
        // Breadcrumb position 0 returns to the root. The breadcrumb list is laid out wide first so
        // that holder exists.
        crumbs.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();
        assertEquals(root, page().currentDir);
        clickRow("docs");
        // The home button goes back to the root from docs, and the progress bar is hidden again
        // once the list has loaded.
        page().getView().findViewById(R.id.homeBtn).performClick();
        settle();
        assertEquals(Arrays.asList("..", "docs", "empty", cache, "a.html", "c.mht"), names());
        assertEquals(View.GONE, page().getView().findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void folderFilterCheckboxHidesFoldersWithoutMatchingFiles() {
        open(true, false);
        CheckBox checkBox = explorer.getView().findViewById(R.id.filterDirsChkBx);
        assertFalse(checkBox.isChecked());
        checkBox.performClick();
        settle();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("FILE_EXPLORER_FRAGMENT_FILTER_DIRS", false));
        // With the box checked the choice is saved and empty and the cache folder drop out, while
        // docs stays because nested holds deep.htm.
        assertEquals(Arrays.asList("..", "docs", "a.html", "c.mht"), names());
    }

    @Test
    public void reachedFromBottomNavigationAndTappedFileOpensInTheReader() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("prvcyplcyccptdppvrsn", 1).commit();
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        // Selecting the bottom-navigation item drives the nav graph the same way a tap would.
        main.getBinding().bottomNavigationView.setSelectedItemId(R.id.newFileExplorerFragment);
        settle();
        NavController nav = Navigation.findNavController(main, R.id.nav_host_fragment);
        assertEquals(R.id.newFileExplorerFragment, nav.getCurrentDestination().getId());
        // The explorer is the primary navigation fragment in the nav host's child fragment
        // manager.
        explorer = (FileExplorerFragmentWithStoragePermissionPrompt) main.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
        settle();
        clickRow("a.html");
        assertEquals("file://" + new File(root, "a.html").getAbsolutePath(), main.getMainViewModel().urlLiveData.getValue());
        assertEquals(R.id.htmlFragment, nav.getCurrentDestination().getId());
    }

    @Test
    public void pickerActivityReturnsTheChosenFileAsItsResult() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The picker receives its extensions as an intent extra under the same flxtnsns key that
        // the fragment argument uses.
        Intent intent = new Intent(app, NewFileExplorerActivity.class)
                .putStringArrayListExtra("flxtnsns", new ArrayList<>(Arrays.asList("html", "htm")));
        NewFileExplorerActivity picker = Robolectric.buildActivity(NewFileExplorerActivity.class, intent).setup().get();
        settle();
        // In the picker the page is the activity's own first fragment, not a child of an explorer
        // fragment.
        file.browser.FileExplorerFragment page = (file.browser.FileExplorerFragment) picker.getSupportFragmentManager().getFragments().get(0);
        clickRow(page, "a.html");
        // Choosing a file finishes the picker with RESULT_OK and the file's Uri as the result
        // data.
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(Uri.fromFile(new File(root, "a.html")), shadowOf(picker).getResultIntent().getData());
    }

    @Test
    public void asksForStoragePermissionAndOffersSettingsOncePermanentlyDenied() {
        // Opened without the permission, so the fragment asks for it when it starts.
        open(false, false);
        String[] requested = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, requested[0]);
        // Replies as the system would, with request code 1 and a result of -1
        // (PackageManager.PERMISSION_DENIED). The next activity started is the settings dialog
        // holder from the EasyPermissions library.
        explorer.onRequestPermissionsResult(1, requested, new int[]{-1});
        assertEquals("pub.devrel.easypermissions.AppSettingsDialogHolderActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
