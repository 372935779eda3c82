/*
 * An immutable row value: every field is set once in the constructor, and the class adds no
 * behaviour.
 */
package file.explorer.viewmodel;

/**
 * A row of files_table: a name that was listed in dir.
 */
public final class FileEntry {
    public final long id;
    public final String file;
    public final String dir;
    public final boolean fav;

    public FileEntry(long id, String file, String dir, boolean fav) {
        this.id = id;
        this.file = file;
        this.dir = dir;
        this.fav = fav;
    }
}
