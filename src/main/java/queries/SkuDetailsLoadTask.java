/*
 * Runs the given Room query against the dao's database and turns each row into an
 * AugmentedSkuDetails, read by column name. The cursor is always closed, but the query itself is
 * handed back to Room only when this task is finalized.
 */
package queries;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.billing2.AugmentedSkuDao;
import app.billing2.AugmentedSkuDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads the rows of the given AugmentedSkuDetails query for the in-app SKU live data.
 */
public final class SkuDetailsLoadTask implements Callable<List<AugmentedSkuDetails>> {
    public final AugmentedSkuDao dao;
    public final RoomSQLiteQuery statement;

    public SkuDetailsLoadTask(AugmentedSkuDao dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public List<AugmentedSkuDetails> call() {
        // Passing false asks Room not to copy the cursor into memory, and no cancellation signal
        // is given.
        final Cursor c = DBUtil.query((RoomDatabase) dao.primary, statement, false, null);
        try {
            final List<AugmentedSkuDetails> result = new ArrayList<>(c.getCount());
            while (c.moveToNext()) {
                // canPurchase is stored as an integer, so 1 becomes true and 0 becomes false. A
                // column missing from the query throws IllegalArgumentException.
                result.add(new AugmentedSkuDetails(c.getInt(CursorUtil.getColumnIndexOrThrow(c, "canPurchase")) != 0,
                        c.getString(CursorUtil.getColumnIndexOrThrow(c, "sku")),
                        c.getString(CursorUtil.getColumnIndexOrThrow(c, "type")),
                        c.getString(CursorUtil.getColumnIndexOrThrow(c, "price")),
                        c.getString(CursorUtil.getColumnIndexOrThrow(c, "title")),
                        c.getString(CursorUtil.getColumnIndexOrThrow(c, "description")),
                        c.getString(CursorUtil.getColumnIndexOrThrow(c, "originalJson"))));
            }
            // A query with no rows gives an empty list, never null.
            return result;
        } finally {
            c.close();
        }
    }

    @Override
    protected void finalize() {
        statement.release();
    }
}
