/*
 * Runs the favourites query on the dao's database and builds one FavouriteItem per row from its
 * url, title and isFavourite columns. The cursor is closed even when reading fails.
 */
package query;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.history.FavouriteDao;
import app.history.FavouriteItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads every favourites row of the query; the LiveData that runs it calls it again on each change.
 */
public final class FavouritesCallable implements Callable<List<FavouriteItem>> {
    public final FavouriteDao dao;
    public final RoomSQLiteQuery statement;

    public FavouritesCallable(FavouriteDao dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public List<FavouriteItem> call() {
        // The cursor is read in place rather than copied, and no cancellation signal is given.
        final Cursor c = DBUtil.query((RoomDatabase) dao.database, statement, false, null);
        try {
            final List<FavouriteItem> items = new ArrayList<>(c.getCount());
            while (c.moveToNext()) {
                // isFavourite is passed on as the raw integer. A column missing from the query
                // throws IllegalArgumentException.
                items.add(new FavouriteItem(c.getString(CursorUtil.getColumnIndexOrThrow(c, "url")),
                        c.getString(CursorUtil.getColumnIndexOrThrow(c, "title")),
                        c.getInt(CursorUtil.getColumnIndexOrThrow(c, "isFavourite"))));
            }
            // A query with no rows gives an empty list.
            return items;
        } finally {
            c.close();
        }
    }
}
