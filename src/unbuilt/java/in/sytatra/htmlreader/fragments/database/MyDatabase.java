package in.sytatra.htmlreader.fragments.database;

import app.history.AdLoader;
import app.history.Environment2;
import app.history.FavouriteDao;

import app.core2.s0_2;

import u9.g_2;

public abstract class MyDatabase extends s0_2 {

    public static final MyDatabase.Companion companion = new MyDatabase.Companion((g_2) null);
    public static volatile MyDatabase instance;

    /**
     * The accessor names do not match their return types: historyDao returns FavouriteDao,
     * favouritesDao returns AdLoader, and scrollDataDao returns Environment2.
     */
    public abstract FavouriteDao historyDao();

    public abstract AdLoader favouritesDao();

    public abstract Environment2 scrollDataDao();

    public static final class Companion {
        public Companion(g_2 marker) {}
    }
}
