/*
 * Filename filter that keeps only entries that are directories, logging each checked path; its
 * shared INSTANCE is used when listing subdirectories.
 */
package file.browser;

import android.util.Log;

import java.io.File;
import java.io.FilenameFilter;

public final class DirectoryFilter implements FilenameFilter {
    public static final DirectoryFilter INSTANCE = new DirectoryFilter();

    @Override
    public final boolean accept(File dir, String name) {
        File file = new File(dir, name);
        Log.d("file_explorer_2", "FileUtils.accept: dirs: " + file);
        return file.isDirectory();
    }
}
