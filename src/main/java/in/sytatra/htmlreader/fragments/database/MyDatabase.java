/*
 * Declares the abstract Room database that hands out the favourites, history and scroll-data DAOs;
 * MyDatabase_Impl supplies the schema and the DAO instances.
 */
package in.sytatra.htmlreader.fragments.database;

import app.history.HistoryDao_Impl;
import app.history.ScrollDataDao_Impl;
import app.history.FavouriteDao;

import androidx.room.RoomDatabase;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class MyDatabase extends RoomDatabase {

    public static final MyDatabase.Companion companion = new MyDatabase.Companion((DefaultConstructorMarker) null);
    /**
     * Declared volatile, so a reference written by one thread is visible to reads on other
     * threads.
     */
    public static volatile MyDatabase instance;

    public abstract FavouriteDao favouritesDao();

    public abstract HistoryDao_Impl historyDao();

    public abstract ScrollDataDao_Impl scrollDataDao();

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {}
    }
}
