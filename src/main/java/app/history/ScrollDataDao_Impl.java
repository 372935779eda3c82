/*
 * Reads and writes the scroll_data table through the Room database passed to the constructor, in
 * suspend form. Each method hands Room a callable and the caller's Continuation, and returns
 * whatever CoroutinesRoom.execute returns. The lookup binds the url into a pooled one-argument
 * query, while the save runs the insert adapter inside a transaction.
 */
package app.history;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.core.ContentLoadTask;

import app.db.statements.ScrollDataInsertAdapter;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The scroll_data DAO role of this class. Its dependency-graph, delegate and variable-scope roles,
 * which nothing in the app uses, stay out of the build in src/unbuilt/java/app/history/Environment2.java.
 */
public final class ScrollDataDao_Impl implements ScrollDataDao {
	
	/**
	 * Stored as Object, so each use casts it back to RoomDatabase.
	 */
	public final Object database;
	public final Object insertAdapter;
	public final Object deleteByUrlQuery;
	public final Object readOnlyNames;

	public ScrollDataDao_Impl(final RoomDatabase _db) {
        this.database = _db;
        this.insertAdapter = new ScrollDataInsertAdapter(this, _db);
        this.deleteByUrlQuery = new ClearQuery(this, _db);
        this.readOnlyNames = null;
    }

	@Override
	public Object getScrollInfoSuspend(final String url, Continuation $completion) {
		// LIKE matches ASCII letters regardless of case and treats any % or _ in url as a
		// wildcard; LIMIT 1 keeps only the first matching row.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from scroll_data WHERE url LIKE ? LIMIT 1", 1);
		_statement.bindString(1, url);
		return CoroutinesRoom.execute((RoomDatabase) database, false, new CancellationSignal(), new ContentLoadTask(this, _statement), $completion);
	}

	@Override
	public Object save(final ScrollInfoItem item, Continuation $completion) {
		return CoroutinesRoom.execute((RoomDatabase) database, true, () -> ((RoomDatabase) database).runInTransaction(() -> {
			((ScrollDataInsertAdapter) insertAdapter).insert(item);
			return Unit.INSTANCE;
		}), $completion);
	}
}
