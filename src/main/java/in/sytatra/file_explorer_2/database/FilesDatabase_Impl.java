/*
 * Room implementation of the files database at schema version 1, holding one table of rows with an
 * auto-increment id, file and dir text columns and an integer fav column. createOpenHelper builds
 * a RoomOpenHelper delegate that creates, drops, opens and validates the schema, then hands it to
 * the configured SQLite helper factory. The invalidation tracker watches files_table so observers
 * hear of writes to it. The DAO is created lazily and shared, and clearAllTables empties the table
 * away from the main thread.
 */
package in.sytatra.file_explorer_2.database;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.ValidationResult;

import androidx.room.util.TableInfo.Column;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import file.explorer.viewmodel.FilesDao;

public final class FilesDatabase_Impl extends FilesDatabase {
    public volatile FilesDao filesDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // Delegate version 1 is the schema version; its callbacks run as Room creates, opens or
        // migrates the database file.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `files_table` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `file` TEXT NOT NULL, `dir` TEXT NOT NULL, `fav` INTEGER NOT NULL)");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The identity string stored here is the same one passed to RoomOpenHelper below,
                // which compares them when the database opens to detect a schema change.
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4c88828907021f1d66c45949cb2b2781')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `files_table`");
                List list = FilesDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) FilesDatabase_Impl.this.mCallbacks.get(i)).getClass();
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                List list = FilesDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) FilesDatabase_Impl.this.mCallbacks.get(i)).getClass();
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // The open database is stored and the invalidation tracker set up before user
                // callbacks run, so their onOpen sees a ready database.
                FilesDatabase_Impl.this.mDatabase = supportSQLiteDatabase;
                FilesDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                List list = FilesDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) FilesDatabase_Impl.this.mCallbacks.get(i)).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            @Override
            public ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Expected schema: four non-null columns, with _id as the only primary key column
                // at position 1, and no foreign keys or indices.
                HashMap hashMap = new HashMap(4);
                hashMap.put("_id", new Column("_id", "INTEGER", true, 1, null, 1));
                hashMap.put("file", new Column("file", "TEXT", true, 0, null, 1));
                hashMap.put("dir", new Column("dir", "TEXT", true, 0, null, 1));
                hashMap.put("fav", new Column("fav", "INTEGER", true, 0, null, 1));
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                TableInfo tableInfo = new TableInfo("files_table", hashMap, hashSet, hashSet2);
                TableInfo read = TableInfo.read(supportSQLiteDatabase, "files_table");
                // Any difference from the live table, such as a missing column or a changed type,
                // fails validation with both table descriptions in the message.
                if (tableInfo.equals(read)) {
                    return new ValidationResult(true, (String) null);
                }
                return new ValidationResult(false, "files_table(in.sytatra.file_explorer_2.database.FilesTable).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
            }
        }, "4c88828907021f1d66c45949cb2b2781", "3b60d5af9f0bf73289b9aaafd4fa3255");
        Context context = databaseConfiguration.context;
        String name = databaseConfiguration.name;
        // A null context is rejected before the helper configuration is built.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        SupportSQLiteOpenHelper.Configuration configuration = new SupportSQLiteOpenHelper.Configuration(context, name, roomOpenHelper, false, false);
        return databaseConfiguration.sqliteOpenHelperFactory.create(configuration);
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views are registered, and files_table is the only table whose writes
        // are reported to observers.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "files_table");
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // FilesDao needs no type converters.
        hashMap.put(FilesDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public void clearAllTables() {
        // Room throws here when called on the main thread, because the delete and VACUUM below
        // block.
        super.assertNotMainThread();
        SupportSQLiteDatabase database = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // The delete runs inside a Room transaction, so it applies fully or not at all.
            database.execSQL("DELETE FROM `files_table`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint moves pending pages into the main
            // file, then VACUUM shrinks it; VACUUM cannot run inside a transaction, so it is
            // skipped while an outer one is still open.
            database.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!database.inTransaction()) {
                database.execSQL("VACUUM");
            }
        }
    }

    @Override
    public FilesDao filesDao() {
        FilesDao filesDao;
        // Double-checked locking: once set, the volatile field is read without a lock, and the
        // synchronized block makes sure only one FilesDao is built per database.
        if (this.filesDao != null) {
            return this.filesDao;
        }
        synchronized (this) {
            if (this.filesDao == null) {
                this.filesDao = new FilesDao(this);
            }
            filesDao = this.filesDao;
        }
        return filesDao;
    }
}
