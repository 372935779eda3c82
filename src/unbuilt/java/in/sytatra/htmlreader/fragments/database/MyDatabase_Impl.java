package in.sytatra.htmlreader.fragments.database;

import android.content.Context;

import app.history.AdLoader;
import app.history.Environment2;
import app.history.FavouriteDao;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import app.core2.a0_2;
import app.core2.p_2;
import app.core2.s0_2;
import app.core2.u0_2;

import o1.c_2;
import o1.h_2;

public final class MyDatabase_Impl extends MyDatabase {
   public volatile FavouriteDao historyDao;
   public volatile AdLoader favouritesDao;
   public volatile Environment2 scrollDataDao;

   /**
    * Builds the open helper for this database. The first hash string passed to u0_2 below is the
    * same value that line 62 writes into room_master_table. Throws IllegalArgumentException when
    * the config has no context.
    */
   public q1.b_2 d(p_2 config) {
      u0_2 openHelper = new u0_2(config, new u0_2.a_2(1) {
         public void a(q1.a_2 db) {
            // Each table uses url as its primary key, so each table holds at most one row per URL.
            db.j("CREATE TABLE IF NOT EXISTS `history` (`url` TEXT NOT NULL, `title` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`url`))");
            db.j("CREATE TABLE IF NOT EXISTS `favourites` (`url` TEXT NOT NULL, `title` TEXT NOT NULL, `isFavourite` INTEGER NOT NULL, PRIMARY KEY(`url`))");
            db.j("CREATE TABLE IF NOT EXISTS `scroll_data` (`url` TEXT NOT NULL, `scrollPos` REAL NOT NULL, PRIMARY KEY(`url`))");
            // room_master_table always keeps a single row with id 42. INSERT OR REPLACE overwrites
            // that row instead of adding a second one.
            db.j("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            db.j("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '01240cfe5d152dc864fce24a8a9afe5b')");
         }

         // Drops all three data tables but keeps room_master_table. Each registered callback is
         // only touched through getClass(), so a null entry throws NullPointerException.
         public void b(q1.a_2 db) {
            db.j("DROP TABLE IF EXISTS `history`");
            db.j("DROP TABLE IF EXISTS `favourites`");
            db.j("DROP TABLE IF EXISTS `scroll_data`");
            List callbacks = MyDatabase_Impl.this.h_3;
            if (callbacks != null) {
               int index = 0;

               for(int size = callbacks.size(); index < size; ++index) {
                  s0_2.b_2 callback = (s0_2.b_2)MyDatabase_Impl.this.h_3.get(index);
                  callback.getClass();
               }
            }

         }

         public void c(q1.a_2 db) {
            List callbacks = MyDatabase_Impl.this.h_3;
            if (callbacks != null) {
               int index = 0;

               for(int size = callbacks.size(); index < size; ++index) {
                  s0_2.b_2 callback = (s0_2.b_2)MyDatabase_Impl.this.h_3.get(index);
                  callback.getClass();
               }
            }

         }

         // The handle is stored in the field before i(db) and the callbacks run. Every callback's
         // a(db) then receives the same open database.
         public void d(q1.a_2 db) {
            MyDatabase_Impl.this.a = db;
            MyDatabase_Impl.this.i(db);
            List callbacks = MyDatabase_Impl.this.h_3;
            if (callbacks != null) {
               int index = 0;

               for(int size = callbacks.size(); index < size; ++index) {
                  s0_2.b_2 callback = (s0_2.b_2)MyDatabase_Impl.this.h_3.get(index);
                  callback.a(db);
               }
            }

         }

         public void e(q1.a_2 db) {
         }

         public void f(q1.a_2 db) {
            o1.b_2.a(db);
         }

         // Tables are checked in the order history, favourites, scroll_data. The first mismatch
         // returns false with an Expected/Found message, and later tables are not checked. Only
         // when all three match does it return true with a null message.
         public i.u0_2 g(q1.a_2 db) {
            HashMap _columnsHistory = new HashMap(3);
            // The fourth argument is 1 only for url, which is the primary key column in the CREATE
            // statements above. It is 0 for every other column.
            _columnsHistory.put("url", new c_2("url", "TEXT", true, 1, (String)null, 1));
            _columnsHistory.put("title", new c_2("title", "TEXT", true, 0, (String)null, 1));
            _columnsHistory.put("time", new c_2("time", "INTEGER", true, 0, (String)null, 1));
            HashSet _foreignKeysHistory = new HashSet(0);
            HashSet _indicesHistory = new HashSet(0);
            h_2 _infoHistory = new h_2("history", _columnsHistory, _foreignKeysHistory, _indicesHistory);
            h_2 _existingHistory = h_2.a(db, "history");
            if (!_infoHistory.equals(_existingHistory)) {
               return new i.u0_2(false, "history(in.sytatra.htmlreader.fragments.database.HistoryItem).\n Expected:\n" + _infoHistory + "\n Found:\n" + _existingHistory);
            } else {
               HashMap _columnsFavourites = new HashMap(3);
               _columnsFavourites.put("url", new c_2("url", "TEXT", true, 1, (String)null, 1));
               _columnsFavourites.put("title", new c_2("title", "TEXT", true, 0, (String)null, 1));
               _columnsFavourites.put("isFavourite", new c_2("isFavourite", "INTEGER", true, 0, (String)null, 1));
               HashSet _foreignKeysFavourites = new HashSet(0);
               HashSet _indicesFavourites = new HashSet(0);
               h_2 _infoFavourites = new h_2("favourites", _columnsFavourites, _foreignKeysFavourites, _indicesFavourites);
               h_2 _existingFavourites = h_2.a(db, "favourites");
               if (!_infoFavourites.equals(_existingFavourites)) {
                  return new i.u0_2(false, "favourites(in.sytatra.htmlreader.fragments.database.FavouriteItem).\n Expected:\n" + _infoFavourites + "\n Found:\n" + _existingFavourites);
               } else {
                  HashMap _columnsScrollData = new HashMap(2);
                  _columnsScrollData.put("url", new c_2("url", "TEXT", true, 1, (String)null, 1));
                  // scrollPos is declared REAL, so it must compare as REAL here or validation
                  // fails.
                  _columnsScrollData.put("scrollPos", new c_2("scrollPos", "REAL", true, 0, (String)null, 1));
                  HashSet _foreignKeysScrollData = new HashSet(0);
                  HashSet _indicesScrollData = new HashSet(0);
                  h_2 _infoScrollData = new h_2("scroll_data", _columnsScrollData, _foreignKeysScrollData, _indicesScrollData);
                  h_2 _existingScrollData = h_2.a(db, "scroll_data");
                  return !_infoScrollData.equals(_existingScrollData) ? new i.u0_2(false, "scroll_data(in.sytatra.htmlreader.fragments.database.ScrollInfoItem).\n Expected:\n" + _infoScrollData + "\n Found:\n" + _existingScrollData) : new i.u0_2(true, (String)null);
               }
            }
         }
      }, "01240cfe5d152dc864fce24a8a9afe5b", "f8956e4eab9b92b38137eb327e0f46d7");
      Context context = config.b;
      String name = config.c;
      if (context == null) {
         throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
      } else {
         q1.b_2.b_3 configuration = new q1.b_2.b_3(context, name, openHelper, false);
         q1.b_2 helper = config.a.d(configuration);
         return helper;
      }
   }

   /**
    * Tracks the three data tables by name, with no shadow tables or views. A new table must be
    * added both here and in the schema above.
    */
   public a0_2 c() {
      HashMap shadowTables = new HashMap(0);
      HashMap viewTables = new HashMap(0);
      return new a0_2(this, shadowTables, viewTables, new String[]{"history", "favourites", "scroll_data"});
   }

   /**
    * Each DAO class maps to an empty list.
    */
   public Map e() {
      Map converters = new HashMap();
      converters.put(AdLoader.class, Collections.emptyList());
      converters.put(FavouriteDao.class, Collections.emptyList());
      converters.put(Environment2.class, Collections.emptyList());
      return converters;
   }

   /**
    * Double-checked locking on the volatile field. Concurrent callers share one FavouriteDao per
    * database object, and the lock is only taken while the field is still null.
    */
   public FavouriteDao historyDao() {
      if (this.historyDao != null) {
         return this.historyDao;
      } else {
         synchronized(this) {
            if (this.historyDao == null) {
               this.historyDao = new FavouriteDao(this);
            }

            return this.historyDao;
         }
      }
   }

   /**
    * Same lazy single-instance pattern as historyDao, here creating an AdLoader.
    */
   public AdLoader favouritesDao() {
      if (this.favouritesDao != null) {
         return this.favouritesDao;
      } else {
         synchronized(this) {
            if (this.favouritesDao == null) {
               this.favouritesDao = new AdLoader(this);
            }

            return this.favouritesDao;
         }
      }
   }

   /**
    * Same lazy single-instance pattern, here creating an Environment2.
    */
   public Environment2 scrollDataDao() {
      if (this.scrollDataDao != null) {
         return this.scrollDataDao;
      } else {
         synchronized(this) {
            if (this.scrollDataDao == null) {
               this.scrollDataDao = new Environment2(this);
            }

            return this.scrollDataDao;
         }
      }
   }
}
