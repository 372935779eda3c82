/*
 * Implements HistoryDao's suspend functions in Java: each takes a trailing Continuation and hands
 * its database job to CoroutinesRoom.execute. Reads build a fresh RoomSQLiteQuery per call and
 * pass a CancellationSignal. Writes run in a transaction and use statement objects created once in
 * the constructor.
 */
package app.history;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.core.ContentLoadTask;
import app.db.statements.MixedCleanupQuery;
import app.db.statements.MixedInsertAdapter;
import app.db.statements.MixedUpdateQuery;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import results.HistoryCallable;

/**
 * The history DAO role of this class. Its ad-loading, pool and script roles, which nothing in the
 * app uses, stay out of the build in src/unbuilt/java/app/history/AdLoader.java.
 */
public class HistoryDao_Impl implements HistoryDao {

    /**
     * Stored as Object and cast at each use; the constructor fills all four.
     */
    public Object database;
	public Object insertAdapter;
	public Object deleteByUrlQuery;
	public Object clearQuery;

    public HistoryDao_Impl(final RoomDatabase _db) {
        this.database = _db;
        this.insertAdapter = new MixedInsertAdapter(this, _db);
        this.deleteByUrlQuery = new MixedUpdateQuery(this, _db);
        this.clearQuery = new MixedCleanupQuery(this, _db);
    }

    @Override
    public Object getHistoryCount(Continuation $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM history", 0);
        // false means a read outside any transaction, and the signal lets cancelling the calling
        // coroutine cancel the query.
        return CoroutinesRoom.execute((RoomDatabase) database, false, new CancellationSignal(), new ContentLoadTask(this, _statement), $completion);
    }

    @Override
    public Object insert(final HistoryItem item, Continuation $completion) {
        // The true flag puts the work on Room's transaction executor, and runInTransaction rolls
        // the insert back if it throws.
        return CoroutinesRoom.execute((RoomDatabase) database, true, () -> ((RoomDatabase) database).runInTransaction(() -> {
            ((MixedInsertAdapter) insertAdapter).insert(item);
            return Unit.INSTANCE;
        }), $completion);
    }

    @Override
    public Object deleteItem(final String url, Continuation $completion) {
        return CoroutinesRoom.execute((RoomDatabase) database, true, () -> ((RoomDatabase) database).runInTransaction(() -> {
            // The shared statement is reused across calls; releasing it in finally returns it even
            // when the delete throws.
            final SupportSQLiteStatement _stmt = ((SharedSQLiteStatement) deleteByUrlQuery).acquire();
            _stmt.bindString(1, url);
            try {
                _stmt.executeUpdateDelete();
            } finally {
                ((SharedSQLiteStatement) deleteByUrlQuery).release(_stmt);
            }
            return Unit.INSTANCE;
        }), $completion);
    }

    @Override
    public Object getLastHistoryItemSuspend(Continuation $completion) {
        // Orders by time, newest first, and LIMIT 1 keeps at most one row.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from history ORDER BY time DESC LIMIT 1", 0);
        final HistoryCallable _callable = new HistoryCallable(this, _statement);
        return CoroutinesRoom.execute((RoomDatabase) database, false, new CancellationSignal(), () -> {
            final List<HistoryItem> _items = _callable.call();
            _statement.release();
            // The query is released once the rows are read; with no history rows the result is
            // null.
            return _items.isEmpty() ? null : _items.get(0);
        }, $completion);
    }
}
