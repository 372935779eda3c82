/*
 * Implements the Room database declared by LocalBillingDb: it creates and validates three tables,
 * sets up change tracking for them, hands out one DAO object per getter and empties all tables on
 * request. createOpenHelper wraps a delegate in a RoomOpenHelper. When the helper first opens the
 * file, the delegate creates the tables on a fresh database and checks the stored schema against
 * the expected shape. On open it records the database and starts the invalidation tracker before
 * notifying callbacks. The DAO getters create their objects lazily under the database's own lock,
 * and clearAllTables deletes every row in one transaction.
 */
package in.sytatra.billing2.localdb;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.billing2.AugmentedSkuDao;
import app.billing2.ImageTintHelper;

public final class LocalBillingDb_Impl extends LocalBillingDb {
    /**
     * Holds the object that removeAdsDao returns, created on the first call and reused afterwards.
     */
    public volatile ImageTintHelper _purchaseDatabase;

    /**
     * Holds the object that augmentedSkuDetailsDao returns, separate from the removeAdsDao object
     * of the same type.
     */
    public volatile ImageTintHelper _augmentedSkuDetailsDao;

    /**
     * Holds the AugmentedSkuDao that purchaseDao returns.
     */
    public volatile AugmentedSkuDao _purchaseDao;
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1; the identity and legacy hashes passed after the delegate let Room tell
        // whether the file on disk was built from this schema.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // One row per sku, which is the primary key; canPurchase is a NOT NULL INTEGER and
                // the other descriptive columns may be null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `AugmentedSkuDetails` (`canPurchase` INTEGER NOT NULL, `sku` TEXT NOT NULL, `type` TEXT, `price` TEXT, `title` TEXT, `description` TEXT, `originalJson` TEXT, PRIMARY KEY(`sku`))");
                // SQLite assigns id through AUTOINCREMENT, so inserts may leave it unset and ids
                // of deleted rows are not reused.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `purchase_table` (`data` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // Unlike purchase_table, id here has no AUTOINCREMENT, so each row's id comes from
                // the caller and a repeated id conflicts with the existing row's primary key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `remove_ads` (`entitled` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 stores the identity hash; on later opens Room compares it with the first
                // hash passed to RoomOpenHelper below, so the two literals must stay equal.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '95bb0ac5eae591f983e022dcb5c720a0')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only the three entity tables are dropped; room_master_table stays and is
                // rewritten by the INSERT OR REPLACE in createAllTables.
                _db.execSQL("DROP TABLE IF EXISTS `AugmentedSkuDetails`");
                _db.execSQL("DROP TABLE IF EXISTS `purchase_table`");
                _db.execSQL("DROP TABLE IF EXISTS `remove_ads`");
                if (LocalBillingDb_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = LocalBillingDb_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        // the registered callbacks are only null-checked here
                        ((RoomDatabase.Callback) LocalBillingDb_Impl.this.mCallbacks.get(_i)).getClass();
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (LocalBillingDb_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = LocalBillingDb_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        // the registered callbacks are only null-checked here
                        ((RoomDatabase.Callback) LocalBillingDb_Impl.this.mCallbacks.get(_i)).getClass();
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set before internalInitInvalidationTracker() and the callbacks run,
                // so they all see this database.
                LocalBillingDb_Impl.this.mDatabase = _db;
                // Starts tracking changes on the three tables listed in createInvalidationTracker.
                LocalBillingDb_Impl.this.internalInitInvalidationTracker(_db);
                // Callbacks run after the tracker is set up, in the order they were registered.
                if (LocalBillingDb_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = LocalBillingDb_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        ((RoomDatabase.Callback) LocalBillingDb_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes Room's FTS sync triggers before a migration runs; onPostMigrate puts
                // nothing back.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Each table's expected shape is compared with what TableInfo.read reads from the file. The
            // first mismatch returns false with both shapes in the message, and later tables are
            // not checked.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Capacity 7 matches the seven columns created in createAllTables.
                final HashMap<String, TableInfo.Column> _columnsAugmentedSkuDetails = new HashMap<String, TableInfo.Column>(7);
                // The arguments are name, type affinity, not-null flag, primary-key position (1
                // for sku, 0 for every other column), default value and source marker, and each
                // must match what TableInfo.read finds.
                _columnsAugmentedSkuDetails.put("canPurchase", new TableInfo.Column("canPurchase", "INTEGER", true, 0, null, 1));
                _columnsAugmentedSkuDetails.put("sku", new TableInfo.Column("sku", "TEXT", true, 1, null, 1));
                _columnsAugmentedSkuDetails.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
                _columnsAugmentedSkuDetails.put("price", new TableInfo.Column("price", "TEXT", false, 0, null, 1));
                _columnsAugmentedSkuDetails.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                _columnsAugmentedSkuDetails.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                _columnsAugmentedSkuDetails.put("originalJson", new TableInfo.Column("originalJson", "TEXT", false, 0, null, 1));
                // No foreign keys or indices are expected for this table.
                final HashSet _foreignKeysAugmentedSkuDetails = new HashSet(0);
                final HashSet _indicesAugmentedSkuDetails = new HashSet(0);
                final TableInfo _infoAugmentedSkuDetails = new TableInfo("AugmentedSkuDetails", _columnsAugmentedSkuDetails, _foreignKeysAugmentedSkuDetails, _indicesAugmentedSkuDetails);
                final TableInfo _existingAugmentedSkuDetails = TableInfo.read(_db, "AugmentedSkuDetails");
                if (! _infoAugmentedSkuDetails.equals(_existingAugmentedSkuDetails)) {
                    // The message names the table and its entity class and prints both shapes.
                    return new RoomOpenHelper.ValidationResult(false, "AugmentedSkuDetails(in.sytatra.billing2.localdb.AugmentedSkuDetails).\n"
                            + " Expected:\n" + _infoAugmentedSkuDetails + "\n"
                            + " Found:\n" + _existingAugmentedSkuDetails);
                }
                final HashMap<String, TableInfo.Column> _columnsPurchaseTable = new HashMap<String, TableInfo.Column>(2);
                _columnsPurchaseTable.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, 1));
                // id is at primary-key position 1 and is the only key column of purchase_table.
                _columnsPurchaseTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                final HashSet _foreignKeysPurchaseTable = new HashSet(0);
                final HashSet _indicesPurchaseTable = new HashSet(0);
                final TableInfo _infoPurchaseTable = new TableInfo("purchase_table", _columnsPurchaseTable, _foreignKeysPurchaseTable, _indicesPurchaseTable);
                final TableInfo _existingPurchaseTable = TableInfo.read(_db, "purchase_table");
                if (! _infoPurchaseTable.equals(_existingPurchaseTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "purchase_table(in.sytatra.billing2.localdb.CachedPurchase).\n"
                            + " Expected:\n" + _infoPurchaseTable + "\n"
                            + " Found:\n" + _existingPurchaseTable);
                }
                final HashMap<String, TableInfo.Column> _columnsRemoveAds = new HashMap<String, TableInfo.Column>(2);
                _columnsRemoveAds.put("entitled", new TableInfo.Column("entitled", "INTEGER", true, 0, null, 1));
                // entitled and id are both NOT NULL INTEGER columns, with id as the single key.
                _columnsRemoveAds.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                final HashSet _foreignKeysRemoveAds = new HashSet(0);
                final HashSet _indicesRemoveAds = new HashSet(0);
                final TableInfo _infoRemoveAds = new TableInfo("remove_ads", _columnsRemoveAds, _foreignKeysRemoveAds, _indicesRemoveAds);
                final TableInfo _existingRemoveAds = TableInfo.read(_db, "remove_ads");
                if (! _infoRemoveAds.equals(_existingRemoveAds)) {
                    return new RoomOpenHelper.ValidationResult(false, "remove_ads(in.sytatra.billing2.localdb.RemoveAds).\n"
                            + " Expected:\n" + _infoRemoveAds + "\n"
                            + " Found:\n" + _existingRemoveAds);
                }
                // Reached only when all three tables match; a null message means there is no
                // error.
                return new RoomOpenHelper.ValidationResult(true, (String) null);
            }
        }, "95bb0ac5eae591f983e022dcb5c720a0", "6b5f85345215dc416e1d1d3ea060998a");
        final Context _context = configuration.context;
        final String _name = configuration.name;
        // Checked before the helper is built, so a configuration without a context fails here
        // rather than when the database is first opened.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, _name, _openCallback, false, false);
        // The configured factory builds the helper without opening the file, so the delegate
        // methods above run on the first readable or writable database request.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables and no views, so both maps stay empty.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // The tracked names must match the created tables exactly; observers of any of these three
        // tables are told when writes change them.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "AugmentedSkuDetails","purchase_table","remove_ads");
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each DAO class is registered with an empty list.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();

        // ImageTintHelper is one key even though two getters return that type, because the map is
        // keyed by class.
        _typeConvertersMap.put(ImageTintHelper.class, Collections.emptyList());
        _typeConvertersMap.put(AugmentedSkuDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    /**
     * Double-checked creation on the volatile field gives one DAO per database
     * object.
     */
    @Override
    public ImageTintHelper removeAdsDao() {
        if (_purchaseDatabase != null) {
            return _purchaseDatabase;
        } else {
            synchronized(this) {
                if(_purchaseDatabase == null) {
                    // A separate ImageTintHelper from the one in augmentedSkuDetailsDao; each
                    // takes this database.
                    _purchaseDatabase = new ImageTintHelper(this);
                }
                return _purchaseDatabase;
            }
        }
    }

    @Override
    public ImageTintHelper augmentedSkuDetailsDao() {
        if (_augmentedSkuDetailsDao != null) {
            return _augmentedSkuDetailsDao;
        } else {
            synchronized(this) {
                if(_augmentedSkuDetailsDao == null) {
                    // Same pattern as removeAdsDao but with its own field, so the two getters
                    // never share an instance.
                    _augmentedSkuDetailsDao = new ImageTintHelper(this);
                }
                return _augmentedSkuDetailsDao;
            }
        }
    }

    @Override
    public AugmentedSkuDao purchaseDao() {
        if (_purchaseDao != null) {
            return _purchaseDao;
        } else {
            synchronized(this) {
                if(_purchaseDao == null) {
                    // Created once per database object and returned by every later call.
                    _purchaseDao = new AugmentedSkuDao(this);
                }
                return _purchaseDao;
            }
        }
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread, unless this database allows main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The three deletes form one transaction, so either all tables are emptied or, on
            // failure, none is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `AugmentedSkuDetails`");
            _db.execSQL("DELETE FROM `purchase_table`");
            _db.execSQL("DELETE FROM `remove_ads`");
            super.setTransactionSuccessful();
        } finally {
            // Runs even when a delete throws, and without setTransactionSuccessful the transaction
            // is rolled back.
            super.endTransaction();
            // A full WAL checkpoint after the transaction ends writes the deletions back to the
            // main database file; the returned cursor is closed at once because its rows are not
            // needed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
        }
    }
}
