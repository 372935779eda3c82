package in.sytatra.htmlreader.fragments.database;

import app.history.AdLoader;
import app.history.Environment2;
import app.history.FavouriteDao;

import androidx.room.RoomDatabase;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class MyDatabase extends RoomDatabase {

    public static final MyDatabase.Companion companion = new MyDatabase.Companion((DefaultConstructorMarker) null);
    public static volatile MyDatabase instance;

    /**
     * The accessor names do not match their return types: historyDao returns FavouriteDao,
     * favouritesDao returns AdLoader, and scrollDataDao returns Environment2.
     */
    public abstract FavouriteDao historyDao();

    public abstract AdLoader favouritesDao();

    public abstract Environment2 scrollDataDao();

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {}
    }
}
