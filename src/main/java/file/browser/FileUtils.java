/*
 * Storage and directory helpers for the browser. getStorageRoots collects the primary external
 * storage path and, for each further mounted external cache directory, its highest ancestor on the
 * same volume. listFiles builds a display list of bare names from one directory: sorted
 * subdirectory names first, then sorted file names, chosen by this package's filters according to
 * a mode.
 */
package file.browser;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.core.os.EnvironmentCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class FileUtils {
    /**
     * Returns root paths of mounted storage volumes as strings. From KitKat on, the app-specific
     * external cache dir of every volume is queried, the primary one first; before that only the
     * primary cache dir is known.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static final List getStorageRoots(Context context) {
        ArrayList roots = new ArrayList();
        File[] externalCacheDirs;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            externalCacheDirs = ContextCompat.getExternalCacheDirs(context);

        } else {
            externalCacheDirs = new File[]{context.getExternalCacheDir()};
        }

        // An empty array yields no roots.
        if (externalCacheDirs.length != 0) {
            // With a single entry, a null or unmounted primary cache dir means no usable storage
            // and the empty list returns; with several entries the primary path is added without
            // this check.
            if (externalCacheDirs.length == 1) {
                if (externalCacheDirs[0] == null) {
                    return roots;
                }

                File firstDir = externalCacheDirs[0];
                String firstState = EnvironmentCompat.getStorageState(firstDir);
                if (!Environment.MEDIA_MOUNTED.equals(firstState)) {
                    return roots;
                }
            }

            // The primary root is the external storage directory itself, not an ancestor of its
            // cache dir.
            roots.add(Environment.getExternalStorageDirectory().getAbsolutePath());
            // Index 1 onward are secondary volumes; null or unmounted ones are skipped.
            for (int index = 1; index < externalCacheDirs.length; index++) {
                if (externalCacheDirs[index] != null) {
                    String state = EnvironmentCompat.getStorageState(externalCacheDirs[index]);
                    if (Environment.MEDIA_MOUNTED.equals(state)) {
                        File path = externalCacheDirs[index];
                        File rootFile;
                        if (path != null) {
                            rootFile = path;

                            // climb up while the parent still lies on the same volume
                            long totalSize = path.getTotalSpace();
                            // Walking up stops at the filesystem root or at the first parent whose
                            // total space differs, e.g. /storage/sd1/Android/data/app/cache climbs
                            // to /storage/sd1 when /storage reports a different size.
                            while (true) {
                                File parent = rootFile.getParentFile();
                                if (parent == null) {
                                    break;
                                }

                                if (parent.getTotalSpace() != totalSize) {
                                    break;
                                }

                                rootFile = parent;
                            }
                        } else {
                            rootFile = null;
                        }

                        roots.add(rootFile != null ? rootFile.getAbsolutePath() : null);
                    }
                }
            }
        }

        return roots;
    }


    // mode 0 lists only files, mode 2 only directories, any other mode both
    public static final ArrayList<String> listFiles(File directory, String[] extensionFilter, int showMode) {
        // Returns bare names, not paths; a null directory gives an empty list.
        Log.d("file_explorer_2", "FileUtils.getListOfFilesFrom dir: " + directory + ", fileExtensions: " + Arrays.toString(extensionFilter) + ", mode: " + showMode);
        ArrayList<String> filesList = new ArrayList<>();
        if (directory == null) {
            return filesList;
        } else {
            String[] names;
            List items;
            if (showMode != 0) {
                // File.list returns null when the directory cannot be read, so that case becomes
                // an empty array.
                names = directory.list(DirectoryFilter.INSTANCE);
                if (names == null) {
                    names = new String[0];
                }

                // Arrays.asList over a copy gives a fixed-size list that Collections.sort can
                // reorder in place before it is appended.
                items = Arrays.asList(Arrays.copyOf(names, names.length));

                // Case-insensitive order, e.g. "b", "A", "c" sorts to "A", "b", "c".
                Collections.sort(items, String.CASE_INSENSITIVE_ORDER);
                filesList.addAll(items);
            }

            if (showMode != 2) {
                // A null or empty extension array means every non-directory entry is listed.
                if (extensionFilter != null && extensionFilter.length != 0) {
                    names = directory.list(new ExtensionFilter(extensionFilter));
                } else {
                    names = directory.list(FileOnlyFilter.INSTANCE);
                }

                if (names == null) {
                    names = new String[0];
                }

                items = Arrays.asList(Arrays.copyOf(names, names.length));
                Collections.sort(items, String.CASE_INSENSITIVE_ORDER);

                // Files are appended after directories, so when both are listed each group is
                // sorted on its own and folders come first.
                filesList.addAll(items);
            }

            return filesList;
        }

    }
}
