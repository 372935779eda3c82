/*
 * Extracts file name extensions. A dot counts as the separator only if no forward or back slash
 * comes after it, so directory dots are ignored.
 */
package file.util;

import java.io.File;

public abstract class FileNameUtils {
    static {
        // Result is discarded.
        Character.toString('.');
    }

    public static final char SEPARATOR_CHAR = File.separatorChar;

    public static String getFileExtension(String name) {
        int index = getExtensionIndex(name);
        // "a/b.tar.gz" gives "gz", and a trailing dot, as in "name.", gives "".
        return index == -1 ? "" : name.substring(index + 1);
    }

    public static int getExtensionIndex(String name) {
        int extensionPos = name.lastIndexOf('.');
        // "dir.v1/file": the dot is at 3 and the slash at 6, so the result is -1. "a/b.txt": the
        // slash is at 1 and the dot at 3, so the result is 3.
        return Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) > extensionPos ? -1 : extensionPos;
    }

    public static boolean hasExtension(String name, String[] extensions) {
        if (name == null) {
            return false;
        }
        // An empty array matches only names with no extension at all.
        if (extensions.length == 0) {
            return getExtensionIndex(name) == -1;
        }
        String fileExtension = getFileExtension(name);
        for (String extension : extensions) {
            // The match is case-sensitive and expects extensions without the dot, e.g. "txt".
            if (fileExtension.equals(extension)) {
                return true;
            }
        }
        return false;
    }
}
