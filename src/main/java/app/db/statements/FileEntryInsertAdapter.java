/*
 * Pairs the files_table insert SQL with doWork, which binds one FileEntry's fields to the four
 * placeholders in column order.
 */
package app.db.statements;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.core2.ScopedRunner;
import file.explorer.viewmodel.FileEntry;
import file.explorer.viewmodel.FilesDao;

/**
 * Binds one entity per call into one of two tables, fixed when the object is built (kind 0, the
 * WorkManager table, stays out of the build in src/unbuilt/java/app/db/statements). The value
 * given to doWork must be of that table's type, or the cast throws ClassCastException.
 */
public class FileEntryInsertAdapter extends ScopedRunner {
    // selects the table this adapter writes to, set by the constructor used
    public final int kind;
    
    /**
     * This is the only constructor, so kind is always 1 and the default branches are the ones that
     * run. The dao argument is not kept.
     */
    public FileEntryInsertAdapter(FilesDao dao, RoomDatabase __db) {
        super(__db);
        this.kind = 1;
    }
    
    @Override
    public String createQuery() {
        switch (kind) {
            default: {
                // nullif turns a bound id of 0 into NULL. OR REPLACE deletes any conflicting row
                // and then writes the new one.
                return "INSERT OR REPLACE INTO `files_table` (`_id`,`file`,`dir`,`fav`) VALUES (nullif(?, 0),?,?,?)";
            }
        }
    }
    
    @Override
    public void doWork(SupportSQLiteStatement stmt, Object value) {
        switch (kind) {
            default: {
                // For example, a FileEntry with id 0, file "a.html", dir null and fav true binds
                // 0, "a.html", NULL and 1, and the query then stores a NULL id.
                final FileEntry _tmpEntity_1 = (FileEntry)value;
                // The id is always bound, even when it is 0, because the query itself turns 0 into
                // NULL.
                stmt.bindLong(1, _tmpEntity_1.id);
                // A null string is bound as SQL NULL, because bindString does not accept null.
                if (_tmpEntity_1.file == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmpEntity_1.file);
                }
                if (_tmpEntity_1.dir == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmpEntity_1.dir);
                }
                // Booleans are stored as 1 or 0.
                final int _tmp = _tmpEntity_1.fav ? 1 : 0;
                stmt.bindLong(4, _tmp);
                break;
            }
        }
    }
}
