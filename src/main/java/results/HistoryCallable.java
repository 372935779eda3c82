/*
 * Runs the history query on the dao's database and builds one HistoryItem per row from its url,
 * title and time columns. The cursor is closed even when reading fails.
 */
package results;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.history.HistoryDao_Impl;
import app.history.HistoryItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads every history row of the query; the LiveData that runs it calls it again on each change.
 */
public final class HistoryCallable implements Callable<List<HistoryItem>> {
    public final HistoryDao_Impl dao;
    public final RoomSQLiteQuery statement;

    public HistoryCallable(HistoryDao_Impl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public List<HistoryItem> call() {
        // The cursor is read in place rather than copied, and no cancellation signal is given.
        final Cursor c = DBUtil.query((RoomDatabase) dao.database, statement, false, null);
        try {
            final List<HistoryItem> items = new ArrayList<>(c.getCount());
            while (c.moveToNext()) {
                // time is read as a long. A column missing from the query throws
                // IllegalArgumentException.
                items.add(new HistoryItem(c.getString(CursorUtil.getColumnIndexOrThrow(c, "url")),
                        c.getString(CursorUtil.getColumnIndexOrThrow(c, "title")),
                        c.getLong(CursorUtil.getColumnIndexOrThrow(c, "time"))));
            }
            // A query with no rows gives an empty list.
            return items;
        } finally {
            c.close();
        }
    }
}
