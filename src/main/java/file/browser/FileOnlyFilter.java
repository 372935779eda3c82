/*
 * Filename filter accepting every entry that is not a directory; its shared INSTANCE is used when
 * no extensions are given.
 */
package file.browser;

import java.io.File;
import java.io.FilenameFilter;

public final class FileOnlyFilter implements FilenameFilter {
    public static final FileOnlyFilter INSTANCE = new FileOnlyFilter();


    @Override
    public final boolean accept(File dir, String name) {
        boolean directory = new File(dir, name).isDirectory();
        return !directory;
    }
}
