/*
 * Runs one Room query on the calling thread and maps the first result row, if any, to a value
 * picked by kind, which each constructor fixes along with the database owner and the query. call
 * opens a cursor with DBUtil.query, reads at most the first row and closes the cursor in a finally
 * block even when reading throws. Kinds 4 and 5 release their query after every call, while kind 3
 * releases it only in finalize.
 */
package app.core;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.billing2.ImageTintHelper;
import app.billing2.RemoveAds;
import app.history.HistoryDao_Impl;
import app.history.ScrollDataDao_Impl;
import app.history.ScrollInfoItem;

import java.util.concurrent.Callable;

/**
 * Callable with six variants (kind 0–5; kinds 0 to 2 stay out of the build in
 * src/unbuilt/java/app/core/ContentLoadTask.java); first and second hold different types per kind and are
 * set only by the constructors.
 */
public class ContentLoadTask implements Callable {
    public final int kind;
    public final Object first;
    public final Object second;

    public ContentLoadTask(ImageTintHelper imageTintHelper, RoomSQLiteQuery query) {
        this.kind = 3;
        this.first = imageTintHelper;
        this.second = query;
    }

    public ContentLoadTask(HistoryDao_Impl historyDao, RoomSQLiteQuery query) {
        this.kind = 4;
        this.first = historyDao;
        this.second = query;
    }

    public ContentLoadTask(ScrollDataDao_Impl scrollDataDao, RoomSQLiteQuery query) {
        this.kind = 5;
        this.first = scrollDataDao;
        this.second = query;
    }

    @Override
    public Object call() {
        // The local kind is later reused to hold a column index, but the switch has already read
        // it by then, so the reuse never changes which case runs.
        int kind = this.kind;
        String string = null;
        Object result = null;
        final boolean entitled;
        switch (kind) {
            case 3: {
                final Cursor c = DBUtil.query((RoomDatabase) ((ImageTintHelper) this.first).imageView, (RoomSQLiteQuery) this.second, false, null);
                try {
                    // Both columns are looked up before the cursor moves, so a result set without
                    // entitled or id throws even when it has no rows.
                    kind = CursorUtil.getColumnIndexOrThrow(c, "entitled");
                    final int idIndex = CursorUtil.getColumnIndexOrThrow(c, "id");
                    if (c.moveToFirst()) {
                        // Any nonzero value counts as entitled, for example 1 or -1; only 0 gives
                        // false.
                        if (c.getInt(kind) != 0) {
                            entitled = true;
                        }
                        else {
                            entitled = false;
                        }
                        final RemoveAds entitlement = new RemoveAds(entitled);
                        result = entitlement;
                        entitlement.id = c.getInt(idIndex);
                    }
                }
                finally {
                    c.close();
                }
                // Returns null when the query yields no rows; rows after the first are ignored.
                return result;
            }
            case 4: {
                final Cursor c2 = DBUtil.query((RoomDatabase) ((HistoryDao_Impl) this.first).database, (RoomSQLiteQuery) this.second, false, null);
                try {
                    // Column 0 is read by position, so the integer must be the first selected
                    // column; an empty result and a SQL NULL there both give null.
                    if (c2.moveToFirst()) {
                        Integer value = null;
                        if (!c2.isNull(0)) {
                            value = c2.getInt(0);
                        }
                        return value;
                    }
                    return null;
                }
                finally {
                    c2.close();
                    ((RoomSQLiteQuery) this.second).release();
                }
            }
            // Handles kind 5 and any other kind not matched above, treating first as a
            // ScrollDataDao_Impl.
            default: {
                final Cursor c3 = DBUtil.query((RoomDatabase) ((ScrollDataDao_Impl) this.first).database, (RoomSQLiteQuery) this.second, false, null);
                try {
                    final int urlIndex = CursorUtil.getColumnIndexOrThrow(c3, "url");
                    kind = CursorUtil.getColumnIndexOrThrow(c3, "scrollPos");
                    if (c3.moveToFirst()) {
                        // result is still null here, so a NULL url column leaves the item's url
                        // null.
                        String string2 = (String) result;
                        if (!c3.isNull(urlIndex)) {
                            string = c3.getString(urlIndex);
                            string2 = string;
                        }
                        final float float1 = c3.getFloat(kind);
                        // Example: a first row with url NULL and scrollPos 0.25 yields
                        // ScrollInfoItem(null, 0.25f).
                        result = new ScrollInfoItem(string2, float1);
                    }
                }
                finally {
                    c3.close();
                    ((RoomSQLiteQuery) this.second).release();
                }
                return result;
            }
        }
    }

    /**
     * Kind 3 releases here the query that call leaves open; other kinds just call super.finalize.
     */
    @Override
    public void finalize() throws Throwable {
        switch (this.kind) {
            case 3: {
                ((RoomSQLiteQuery) this.second).release();
                return;
            }
            default: {
                super.finalize();
            }
        }
    }
}
