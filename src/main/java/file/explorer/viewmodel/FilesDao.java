/*
 * Wraps one Room database. getFiles reads the names stored for a directory, deleteFiles removes
 * them, and addFiles inserts one row through the insertion adapter. All three calls block, and
 * each first asserts that it is not running inside a suspending transaction.
 */
package file.explorer.viewmodel;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.statements.FileEntryInsertAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes files_table for FilesDatabase_Impl, in the form Room generates.
 */
public final class FilesDao {
    private final RoomDatabase __db;
    private final FileEntryInsertAdapter __insertionAdapterOfFileEntry;

    public FilesDao(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFileEntry = new FileEntryInsertAdapter(this, __db);
    }

    public List<String> getFiles(String dir) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT file FROM files_table WHERE dir = ?", 1);
        _statement.bindString(1, dir);
        __db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The list is sized from the cursor's row count so it never has to grow; a dir with no
            // rows gives an empty list.
            List<String> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(_cursor.getString(0));
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the pooled query in finally returns both even when
            // reading throws.
            _cursor.close();
            _statement.release();
        }
    }

    public void deleteFiles(String dir) {
        __db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = __db.compileStatement("DELETE FROM files_table WHERE dir = ?");
        _stmt.bindString(1, dir);
        // The delete here, like the insert below, runs in its own transaction; endTransaction
        // rolls back unless setTransactionSuccessful has run, for example when the statement
        // throws.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    public void addFiles(FileEntry fileEntry) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfFileEntry.insert(fileEntry);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
