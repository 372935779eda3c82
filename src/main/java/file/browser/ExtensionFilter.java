/*
 * Filename filter that keeps non-directory entries whose lowercased name ends with one of the
 * given extension strings.
 */
package file.browser;

import java.io.File;
import java.io.FilenameFilter;

public final class ExtensionFilter implements FilenameFilter {

    public final String[] extensions;


    @Override
    public final boolean accept(File dir, String name) {
        boolean accept = false;
        // Directories are rejected outright, so accept stays false for them.
        if (!(new File(dir, name)).isDirectory()) {
            for (String extension : extensions) {
                String lowerName = name.toLowerCase();

                // Only the name is lowercased, so an extension must be lowercase to match; e.g.
                // "Page.HTML" matches ".html" but never ".HTML". This is a plain suffix test, so
                // the extension string itself decides whether a dot is required.
                accept = lowerName.endsWith(extension);
                if (accept) {
                    break;
                }
            }
        }

        return accept;
    }


    public ExtensionFilter(String[] extensions) {
        super();
        this.extensions = extensions;
    }
}
