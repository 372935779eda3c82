package in.sytatra.billing2.localdb;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.core2.a0_2;
import app.core2.p_2;
import app.core2.s0_2;
import app.core2.u0_2;

import app.billing2.AugmentedSkuDao;
import app.billing2.ImageTintHelper;
import app.billing2.PurchaseDatabase;

import o1.h_2;

/**
 * Builds the open callback that creates and checks the three tables. Also creates each DAO once,
 * on first request.
 */
public final class LocalBillingDb_Impl extends LocalBillingDb {
    public volatile PurchaseDatabase _purchaseDatabase;

    public volatile ImageTintHelper _augmentedSkuDetailsDao;

    public volatile AugmentedSkuDao _purchaseDao;
    @Override
    public q1.b_2 d(p_2 configuration) {
        // Every statement uses IF NOT EXISTS or OR REPLACE, so running this again on an existing
        // file adds nothing twice.
        final u0_2 _openCallback = new u0_2(configuration, new u0_2.a_2(1) {
            @Override
            public void a(q1.a_2 _db) {
                _db.j("CREATE TABLE IF NOT EXISTS `AugmentedSkuDetails` (`canPurchase` INTEGER NOT NULL, `sku` TEXT NOT NULL, `type` TEXT, `price` TEXT, `title` TEXT, `description` TEXT, `originalJson` TEXT, PRIMARY KEY(`sku`))");
                // AUTOINCREMENT assigns ids itself, so callers insert only data.
                _db.j("CREATE TABLE IF NOT EXISTS `purchase_table` (`data` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // The id here is a plain primary key, so callers choose it. A second row with the
                // same id conflicts.
                _db.j("CREATE TABLE IF NOT EXISTS `remove_ads` (`entitled` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.j("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The identity hash stored here is the same string passed as the first hash after
                // the callback. Keep the two identical.
                _db.j("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '95bb0ac5eae591f983e022dcb5c720a0')");
            }

            @Override
            public void b(q1.a_2 _db) {
                // Only the three data tables are dropped, and room_master_table stays.
                _db.j("DROP TABLE IF EXISTS `AugmentedSkuDetails`");
                _db.j("DROP TABLE IF EXISTS `purchase_table`");
                _db.j("DROP TABLE IF EXISTS `remove_ads`");
                // The callback list may be null when none were registered, so the loops run only
                // over a present list.
                if (LocalBillingDb_Impl.this.h_3 != null) {
                    for (int _i = 0, _size = LocalBillingDb_Impl.this.h_3.size(); _i < _size; _i++) {
                        // the registered callbacks are only null-checked here
                        ((s0_2.b_2) LocalBillingDb_Impl.this.h_3.get(_i)).getClass();
                    }
                }
            }

            @Override
            public void c(q1.a_2 _db) {
                if (LocalBillingDb_Impl.this.h_3 != null) {
                    for (int _i = 0, _size = LocalBillingDb_Impl.this.h_3.size(); _i < _size; _i++) {
                        // the registered callbacks are only null-checked here
                        ((s0_2.b_2) LocalBillingDb_Impl.this.h_3.get(_i)).getClass();
                    }
                }
            }

            @Override
            public void d(q1.a_2 _db) {
                // Field a is set before i() and the callbacks run, so they all see this database.
                LocalBillingDb_Impl.this.a = _db;
                LocalBillingDb_Impl.this.i(_db);
                if (LocalBillingDb_Impl.this.h_3 != null) {
                    for (int _i = 0, _size = LocalBillingDb_Impl.this.h_3.size(); _i < _size; _i++) {
                        ((s0_2.b_2) LocalBillingDb_Impl.this.h_3.get(_i)).a(_db);
                    }
                }
            }

            @Override
            public void e(q1.a_2 _db) {
            }

            @Override
            public void f(q1.a_2 _db) {
                o1.b_2.a(_db);
            }

            // Each table's expected shape is compared with what h_2.a reads from the file. The
            // first mismatch returns false with both shapes in the message, and later tables are
            // not checked.
            @Override
            public i.u0_2 g(q1.a_2 _db) {
                // Capacity 7 matches the seven columns below. The third argument is true exactly
                // for NOT NULL columns. The fourth is 1 only for the primary key column.
                final HashMap<String, o1.c_2> _columnsAugmentedSkuDetails = new HashMap<String, o1.c_2>(7);
                _columnsAugmentedSkuDetails.put("canPurchase", new o1.c_2("canPurchase", "INTEGER", true, 0, null, 1));
                _columnsAugmentedSkuDetails.put("sku", new o1.c_2("sku", "TEXT", true, 1, null, 1));
                _columnsAugmentedSkuDetails.put("type", new o1.c_2("type", "TEXT", false, 0, null, 1));
                _columnsAugmentedSkuDetails.put("price", new o1.c_2("price", "TEXT", false, 0, null, 1));
                _columnsAugmentedSkuDetails.put("title", new o1.c_2("title", "TEXT", false, 0, null, 1));
                _columnsAugmentedSkuDetails.put("description", new o1.c_2("description", "TEXT", false, 0, null, 1));
                _columnsAugmentedSkuDetails.put("originalJson", new o1.c_2("originalJson", "TEXT", false, 0, null, 1));
                final HashSet _foreignKeysAugmentedSkuDetails = new HashSet(0);
                final HashSet _indicesAugmentedSkuDetails = new HashSet(0);
                final h_2 _infoAugmentedSkuDetails = new h_2("AugmentedSkuDetails", _columnsAugmentedSkuDetails, _foreignKeysAugmentedSkuDetails, _indicesAugmentedSkuDetails);
                final h_2 _existingAugmentedSkuDetails = h_2.a(_db, "AugmentedSkuDetails");
                if (! _infoAugmentedSkuDetails.equals(_existingAugmentedSkuDetails)) {
                    return new i.u0_2(false, "AugmentedSkuDetails(in.sytatra.billing2.localdb.AugmentedSkuDetails).\n"
                            + " Expected:\n" + _infoAugmentedSkuDetails + "\n"
                            + " Found:\n" + _existingAugmentedSkuDetails);
                }
                final HashMap<String, o1.c_2> _columnsPurchaseTable = new HashMap<String, o1.c_2>(2);
                _columnsPurchaseTable.put("data", new o1.c_2("data", "TEXT", true, 0, null, 1));
                _columnsPurchaseTable.put("id", new o1.c_2("id", "INTEGER", true, 1, null, 1));
                final HashSet _foreignKeysPurchaseTable = new HashSet(0);
                final HashSet _indicesPurchaseTable = new HashSet(0);
                final h_2 _infoPurchaseTable = new h_2("purchase_table", _columnsPurchaseTable, _foreignKeysPurchaseTable, _indicesPurchaseTable);
                final h_2 _existingPurchaseTable = h_2.a(_db, "purchase_table");
                if (! _infoPurchaseTable.equals(_existingPurchaseTable)) {
                    return new i.u0_2(false, "purchase_table(in.sytatra.billing2.localdb.CachedPurchase).\n"
                            + " Expected:\n" + _infoPurchaseTable + "\n"
                            + " Found:\n" + _existingPurchaseTable);
                }
                final HashMap<String, o1.c_2> _columnsRemoveAds = new HashMap<String, o1.c_2>(2);
                _columnsRemoveAds.put("entitled", new o1.c_2("entitled", "INTEGER", true, 0, null, 1));
                _columnsRemoveAds.put("id", new o1.c_2("id", "INTEGER", true, 1, null, 1));
                final HashSet _foreignKeysRemoveAds = new HashSet(0);
                final HashSet _indicesRemoveAds = new HashSet(0);
                final h_2 _infoRemoveAds = new h_2("remove_ads", _columnsRemoveAds, _foreignKeysRemoveAds, _indicesRemoveAds);
                final h_2 _existingRemoveAds = h_2.a(_db, "remove_ads");
                if (! _infoRemoveAds.equals(_existingRemoveAds)) {
                    return new i.u0_2(false, "remove_ads(in.sytatra.billing2.localdb.RemoveAds).\n"
                            + " Expected:\n" + _infoRemoveAds + "\n"
                            + " Found:\n" + _existingRemoveAds);
                }
                // Reached only when all three tables matched. No message is needed on success.
                return new i.u0_2(true, (String) null);
            }
        }, "95bb0ac5eae591f983e022dcb5c720a0", "6b5f85345215dc416e1d1d3ea060998a");
        // The configuration must carry a context. Without one the helper is never built and an
        // IllegalArgumentException is thrown.
        final Context _context = configuration.b;
        final String _name = configuration.c;
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final q1.b_2.b_3 _sqliteConfig = new q1.b_2.b_3(_context, _name, _openCallback, false);
        final q1.b_2 _helper = configuration.a.d(_sqliteConfig);
        return _helper;
    }

    @Override
    public a0_2 c() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // These names must match the tables created in the open callback.
        return new a0_2(this, _shadowTablesMap, _viewTables, "AugmentedSkuDetails","purchase_table","remove_ads");
    }

    @Override
    public Map<Class<?>, List<Class<?>>> e() {
        // Each of the three DAO classes is registered with an empty list.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();

        _typeConvertersMap.put(PurchaseDatabase.class, Collections.emptyList());
        _typeConvertersMap.put(ImageTintHelper.class, Collections.emptyList());
        _typeConvertersMap.put(AugmentedSkuDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    /**
     * Double-checked creation on the volatile field gives one PurchaseDatabase per database
     * object.
     */
    @Override
    public PurchaseDatabase removeAdsDao() {
        if (_purchaseDatabase != null) {
            return _purchaseDatabase;
        } else {
            synchronized(this) {
                // Checked again under the lock so a racing thread does not create a second
                // instance.
                if(_purchaseDatabase == null) {
                    _purchaseDatabase = new PurchaseDatabase(this);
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
                    _purchaseDao = new AugmentedSkuDao(this);
                }
                return _purchaseDao;
            }
        }
    }
}
