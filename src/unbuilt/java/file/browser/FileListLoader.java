/*
 * Subclass of d1.a_2 that stores a directory, an extension array and a show mode, plus a files
 * list, for a file listing.
 */
package file.browser;

import android.content.Context;

import java.io.File;
import java.util.List;

public class FileListLoader extends d1.a_2 {

    public File directory;
    public String[] extensions;
    public List files;
    public int mode;

    public FileListLoader(Context context, File directory, String[] extensions, int mode) {
        super(context);
        this.directory = directory;
        this.extensions = extensions;
        this.mode = mode;
    }

}
