/*
 * Runs a favourites query supplied by the caller against the DAO's database and maps its first row
 * to a FavouriteItem, finding url, title and isFavourite by column name.
 */
package app.core;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.history.FavouriteDao;
import app.history.FavouriteItem;

import java.util.concurrent.Callable;

/**
 * Reads the first favourites row of the query, or null, and releases the query.
 */
public final class QueryCallable implements Callable<FavouriteItem> {
    public final FavouriteDao dao;
    public final RoomSQLiteQuery statement;

    public QueryCallable(FavouriteDao dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public FavouriteItem call() {
        final Cursor c = DBUtil.query((RoomDatabase) dao.database, statement, false, null);
        try {
            // An empty result gives null instead of throwing.
            if (!c.moveToFirst()) {
                return null;
            }
            return new FavouriteItem(c.getString(CursorUtil.getColumnIndexOrThrow(c, "url")),
                    c.getString(CursorUtil.getColumnIndexOrThrow(c, "title")),
                    c.getInt(CursorUtil.getColumnIndexOrThrow(c, "isFavourite")));
        } finally {
            // The finally block closes the cursor and releases the query on every path, including
            // the null return and exceptions, so each statement can serve only one call.
            c.close();
            statement.release();
        }
    }
}
