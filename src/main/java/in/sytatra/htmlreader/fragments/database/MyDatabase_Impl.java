/*
 * Implements the Room database over three tables keyed by url: history, favourites and
 * scroll_data. createOpenHelper builds a RoomOpenHelper whose delegate creates, drops, validates
 * and opens the schema, and hands it as callback to the configured SQLite helper factory. onOpen
 * stores the database handle and starts invalidation tracking over the three tables listed in
 * createInvalidationTracker. Each DAO getter lazily builds one instance per database object, and
 * clearAllTables empties all three tables in a single transaction.
 */
package in.sytatra.htmlreader.fragments.database;

import android.content.Context;

import app.history.HistoryDao_Impl;
import app.history.ScrollDataDao_Impl;
import app.history.FavouriteDao;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class MyDatabase_Impl extends MyDatabase {
   /**
    * Each DAO field starts null and is filled once by its getter; volatile lets the getter's
    * unlocked first read see an instance that another thread published under the lock.
    */
   public volatile FavouriteDao favouritesDao;
   public volatile HistoryDao_Impl historyDao;
   public volatile ScrollDataDao_Impl scrollDataDao;

   /**
    * Builds the open helper for this database. The first hash string passed to RoomOpenHelper below is the
    * same value that createAllTables writes into room_master_table. Throws IllegalArgumentException when
    * the config has no context.
    */
   public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
      // The 1 given to the delegate is the schema version. RoomOpenHelper compares the identity
      // hash stored in the database with the first hash string to decide whether the on-disk
      // schema matches this code.
      RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
         // Runs on a fresh database. Each table uses url as a TEXT primary key, so a second row
         // with the same url conflicts instead of being added. room_master_table keeps a single
         // fixed-id row holding the identity hash.
         public void createAllTables(SupportSQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS `history` (`url` TEXT NOT NULL, `title` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`url`))");
            db.execSQL("CREATE TABLE IF NOT EXISTS `favourites` (`url` TEXT NOT NULL, `title` TEXT NOT NULL, `isFavourite` INTEGER NOT NULL, PRIMARY KEY(`url`))");
            db.execSQL("CREATE TABLE IF NOT EXISTS `scroll_data` (`url` TEXT NOT NULL, `scrollPos` REAL NOT NULL, PRIMARY KEY(`url`))");
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '01240cfe5d152dc864fce24a8a9afe5b')");
         }

         // Drops only the three entity tables; room_master_table is left in place.
         public void dropAllTables(SupportSQLiteDatabase db) {
            db.execSQL("DROP TABLE IF EXISTS `history`");
            db.execSQL("DROP TABLE IF EXISTS `favourites`");
            db.execSQL("DROP TABLE IF EXISTS `scroll_data`");
            // Walks the registered callbacks by index. getClass() only dereferences each entry, so
            // a null entry throws NullPointerException, and no callback method is called here.
            List callbacks = MyDatabase_Impl.this.mCallbacks;
            if (callbacks != null) {
               int index = 0;

               for(int size = callbacks.size(); index < size; ++index) {
                  RoomDatabase.Callback callback = (RoomDatabase.Callback)MyDatabase_Impl.this.mCallbacks.get(index);
                  callback.getClass();
               }
            }

         }

         // As in dropAllTables, callbacks are only dereferenced; none of them receives onCreate
         // from this code.
         public void onCreate(SupportSQLiteDatabase db) {
            List callbacks = MyDatabase_Impl.this.mCallbacks;
            if (callbacks != null) {
               int index = 0;

               for(int size = callbacks.size(); index < size; ++index) {
                  RoomDatabase.Callback callback = (RoomDatabase.Callback)MyDatabase_Impl.this.mCallbacks.get(index);
                  callback.getClass();
               }
            }

         }

         // The handle is stored in the field before internalInitInvalidationTracker(db) and the callbacks
         // run. Every callback's onOpen(db) then receives the same open database.
         public void onOpen(SupportSQLiteDatabase db) {
            MyDatabase_Impl.this.mDatabase = db;
            MyDatabase_Impl.this.internalInitInvalidationTracker(db);
            List callbacks = MyDatabase_Impl.this.mCallbacks;
            if (callbacks != null) {
               int index = 0;

               for(int size = callbacks.size(); index < size; ++index) {
                  RoomDatabase.Callback callback = (RoomDatabase.Callback)MyDatabase_Impl.this.mCallbacks.get(index);
                  callback.onOpen(db);
               }
            }

         }

         public void onPostMigrate(SupportSQLiteDatabase db) {
         }

         // Removes any FTS sync triggers through Room's DBUtil before a migration; onPostMigrate
         // adds nothing back.
         public void onPreMigrate(SupportSQLiteDatabase db) {
            DBUtil.dropFtsSyncTriggers(db);
         }

         // Checks history, then favourites, then scroll_data, and stops at the first mismatch. A
         // mismatch returns a failed result whose message shows the expected and the found
         // TableInfo. Only when all three match is a valid result returned. Every expected column
         // is NOT NULL, with primary-key position 1 for url and 0 for the others. For example, if
         // history lacked its time column, the other two tables would not be read at all.
         public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
            HashMap _columnsHistory = new HashMap(3);
            _columnsHistory.put("url", new Column("url", "TEXT", true, 1, (String)null, 1));
            _columnsHistory.put("title", new Column("title", "TEXT", true, 0, (String)null, 1));
            _columnsHistory.put("time", new Column("time", "INTEGER", true, 0, (String)null, 1));
            HashSet _foreignKeysHistory = new HashSet(0);
            HashSet _indicesHistory = new HashSet(0);
            TableInfo _infoHistory = new TableInfo("history", _columnsHistory, _foreignKeysHistory, _indicesHistory);
            TableInfo _existingHistory = TableInfo.read(db, "history");
            if (!_infoHistory.equals(_existingHistory)) {
               return new RoomOpenHelper.ValidationResult(false, "history(in.sytatra.htmlreader.fragments.database.HistoryItem).\n Expected:\n" + _infoHistory + "\n Found:\n" + _existingHistory);
            } else {
               HashMap _columnsFavourites = new HashMap(3);
               _columnsFavourites.put("url", new Column("url", "TEXT", true, 1, (String)null, 1));
               _columnsFavourites.put("title", new Column("title", "TEXT", true, 0, (String)null, 1));
               _columnsFavourites.put("isFavourite", new Column("isFavourite", "INTEGER", true, 0, (String)null, 1));
               HashSet _foreignKeysFavourites = new HashSet(0);
               HashSet _indicesFavourites = new HashSet(0);
               TableInfo _infoFavourites = new TableInfo("favourites", _columnsFavourites, _foreignKeysFavourites, _indicesFavourites);
               TableInfo _existingFavourites = TableInfo.read(db, "favourites");
               if (!_infoFavourites.equals(_existingFavourites)) {
                  return new RoomOpenHelper.ValidationResult(false, "favourites(in.sytatra.htmlreader.fragments.database.FavouriteItem).\n Expected:\n" + _infoFavourites + "\n Found:\n" + _existingFavourites);
               } else {
                  HashMap _columnsScrollData = new HashMap(2);
                  _columnsScrollData.put("url", new Column("url", "TEXT", true, 1, (String)null, 1));
                  _columnsScrollData.put("scrollPos", new Column("scrollPos", "REAL", true, 0, (String)null, 1));
                  HashSet _foreignKeysScrollData = new HashSet(0);
                  HashSet _indicesScrollData = new HashSet(0);
                  TableInfo _infoScrollData = new TableInfo("scroll_data", _columnsScrollData, _foreignKeysScrollData, _indicesScrollData);
                  TableInfo _existingScrollData = TableInfo.read(db, "scroll_data");
                  return !_infoScrollData.equals(_existingScrollData) ? new RoomOpenHelper.ValidationResult(false, "scroll_data(in.sytatra.htmlreader.fragments.database.ScrollInfoItem).\n Expected:\n" + _infoScrollData + "\n Found:\n" + _existingScrollData) : new RoomOpenHelper.ValidationResult(true, (String)null);
               }
            }
         }
      }, "01240cfe5d152dc864fce24a8a9afe5b", "f8956e4eab9b92b38137eb327e0f46d7");
      // The config supplies the context and the database name. openHelper is set as the callback,
      // so its create, open and validate hooks run when the helper opens the database.
      Context context = config.context;
      String name = config.name;
      if (context == null) {
         throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
      } else {
         SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(openHelper).build();
         SupportSQLiteOpenHelper helper = config.sqliteOpenHelperFactory.create(configuration);
         return helper;
      }
   }

   /**
    * Tracks the three tables, with no shadow tables and no views, so observers registered on any
    * of these tables are told when it changes.
    */
   public InvalidationTracker createInvalidationTracker() {
      HashMap shadowTables = new HashMap(0);
      HashMap viewTables = new HashMap(0);
      return new InvalidationTracker(this, shadowTables, viewTables, new String[]{"history", "favourites", "scroll_data"});
   }

   /**
    * Every DAO class maps to an empty list, so no type converter is required.
    */
   public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
      Map<Class<?>, List<Class<?>>> converters = new HashMap<>();
      converters.put(HistoryDao_Impl.class, Collections.emptyList());
      converters.put(FavouriteDao.class, Collections.emptyList());
      converters.put(ScrollDataDao_Impl.class, Collections.emptyList());
      return converters;
   }

   /**
    * Double-checked lazy creation: the unlocked read returns an existing DAO quickly. Otherwise
    * the null check is repeated under the instance lock, so two threads racing here still create
    * only one FavouriteDao.
    */
   public FavouriteDao favouritesDao() {
      if (this.favouritesDao != null) {
         return this.favouritesDao;
      } else {
         synchronized(this) {
            if (this.favouritesDao == null) {
               this.favouritesDao = new FavouriteDao(this);
            }

            return this.favouritesDao;
         }
      }
   }

   /**
    * Same lazy single-instance pattern as favouritesDao, here creating a HistoryDao_Impl.
    */
   public HistoryDao_Impl historyDao() {
      if (this.historyDao != null) {
         return this.historyDao;
      } else {
         synchronized(this) {
            if (this.historyDao == null) {
               this.historyDao = new HistoryDao_Impl(this);
            }

            return this.historyDao;
         }
      }
   }

   /**
    * Same lazy single-instance pattern, here creating a ScrollDataDao_Impl.
    */
   public ScrollDataDao_Impl scrollDataDao() {
      if (this.scrollDataDao != null) {
         return this.scrollDataDao;
      } else {
         synchronized(this) {
            if (this.scrollDataDao == null) {
               this.scrollDataDao = new ScrollDataDao_Impl(this);
            }

            return this.scrollDataDao;
         }
      }
   }

   /**
    * Asserts it is off the main thread before doing anything. The three DELETEs share one
    * transaction, so either all tables are emptied or, if one fails, none are. The finally block
    * ends the transaction in both cases, then runs a full WAL checkpoint and closes its cursor, so
    * the deletions are written back to the main database file.
    */
   public void clearAllTables() {
      super.assertNotMainThread();
      SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
      try {
         super.beginTransaction();
         db.execSQL("DELETE FROM `history`");
         db.execSQL("DELETE FROM `favourites`");
         db.execSQL("DELETE FROM `scroll_data`");
         super.setTransactionSuccessful();
      } finally {
         super.endTransaction();
         db.query("PRAGMA wal_checkpoint(FULL)").close();
      }
   }
}
