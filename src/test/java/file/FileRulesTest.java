/*
 * Checks how FileUtils.listFiles and FileExplorerChildViewModel list one fixed temporary tree
 * against an html/htm extension list. The first test reads the tree directly in each listing mode.
 * The second runs the view model's folder filter, waits for its loading state to clear and reads
 * back the listing stored in FilesDatabase. The expected lists put folders before files, and both
 * ordering and extension matching ignore case.
 */
package file;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import file.browser.FileItem;
import file.browser.FileUtils;
import file.explorer.viewmodel.FileExplorerChildViewModel;
import in.sytatra.file_explorer_2.database.FilesDatabase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

/** The listing rules: modes, extension filter, and folders kept only when a matching file lies below. */
@RunWith(RobolectricTestRunner.class)
public class FileRulesTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Creates empty files and their parent folders under the temporary root. page.html and none
     * hold only .txt files, deep holds a match two levels down, and upper holds an upper-case
     * .HTM.
     */
    private File tree() throws IOException {
        File dir = temp.getRoot();
        for (String name : new String[]{"B.HTML", "a.txt", "page.html/inner.txt", "deep/er/x.htm", "none/y.txt", "upper/Y.HTM"}) {
            File file = new File(dir, name);
            file.getParentFile().mkdirs();
            new FileWriter(file).close();
        }
        return dir;
    }

    @Test
    public void modesAndExtensionFilter() throws IOException {
        File dir = tree();
        String[] html = {"html", "htm"};
        // Mode 1 gives folders and then matching files, mode 2 gives folders only, and mode 0
        // gives matching files only; page.html is listed only as a folder.
        assertEquals(Arrays.asList("deep", "none", "page.html", "upper", "B.HTML"), FileUtils.listFiles(dir, html, 1));
        assertEquals(Arrays.asList("deep", "none", "page.html", "upper"), FileUtils.listFiles(dir, html, 2));
        assertEquals(Collections.singletonList("B.HTML"), FileUtils.listFiles(dir, html, 0));
        // An empty extension array lets every file through, and a.txt sorting before B.HTML shows
        // that the order ignores case.
        assertEquals(Arrays.asList("a.txt", "B.HTML"), FileUtils.listFiles(dir, new String[0], 0));
    }

    @Test
    public void folderFilterKeepsFoldersWithMatchingFilesBelowAndCachesThem() throws Exception {
        File dir = tree();
        // Cleared so the view model opens a fresh database instead of reusing one from another
        // test.
        FilesDatabase.instance = null;
        FileExplorerChildViewModel viewModel = new FileExplorerChildViewModel(RuntimeEnvironment.getApplication());
        // none and page.html drop out because nothing below them matches, while deep is kept for
        // its match two levels down.
        assertEquals(Arrays.asList("deep", "upper", "B.HTML"), list(viewModel, dir));
        List<String> names = new ArrayList<>();
        for (FileItem item : viewModel.getFiles().getValue()) {
            names.add(item.fileName);
        }
        // The live listing starts with a .. entry that the stored listing does not contain.
        assertEquals(Arrays.asList("..", "deep", "upper", "B.HTML"), names);
        // a file deleted on disk leaves the stored listing, which is not stored twice
        new File(dir, "B.HTML").delete();
        assertEquals(Arrays.asList("deep", "upper"), list(viewModel, dir));
    }

    /** Lists dir with the folder filter on and returns the names then stored for it. */
    private static List<String> list(FileExplorerChildViewModel viewModel, File dir) throws Exception {
        viewModel.getFileInDir(dir, Arrays.asList("html", "htm"), 1, true);
        // Polls at most 40 times, 25 ms apart, until the loading state is exactly FALSE, idling
        // the main looper so posted values arrive; a null state keeps it waiting.
        for (int i = 0; i < 40 && !Boolean.FALSE.equals(viewModel.getLoadingState().getValue()); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Runs the DAO query on a separate thread and blocks for its result.
        return Executors.newSingleThreadExecutor()
                .submit(() -> FilesDatabase.instance.filesDao().getFiles(dir.getPath())).get();
    }
}
