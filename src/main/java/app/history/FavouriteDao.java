/*
 * Room data-access object for the favourites table. The constructor builds the insert,
 * delete-by-url and clear statements against one RoomDatabase. Each method runs its SQL through
 * CoroutinesRoom.execute as a suspending call that resumes $completion. findByUrl is a read
 * outside a transaction, while insert and deleteItem are writes wrapped in runInTransaction.
 */
package app.history;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.core.QueryCallable;

import app.db.statements.RecordDeleteAdapter;
import app.db.statements.RecordInsertAdapter;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The favourites DAO role of this class. Its transport, session and instance-allocation roles,
 * which nothing in the app uses, stay out of the build in src/unbuilt/java/app/history/FavouriteDao.java.
 */
public class FavouriteDao implements FavouritesDao {

    /**
     * Typed Object and cast back to the Room types at each use; all four are set once in the
     * constructor.
     */
    public final Object database;
	public final Object insertAdapter;
	public final Object deleteByUrlQuery;
	public final Object clearQuery;
	
	public Object findByUrl(final String url, Continuation $completion) {
    	final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from favourites WHERE url LIKE ? LIMIT 1", 1);
    	// A null url binds NULL, and url LIKE NULL is never true, so no row comes back.
    	if (url == null) {
    		_statement.bindNull(1);
    	} else {
    		_statement.bindString(1, url);
    	}
    	// Lets CoroutinesRoom cancel the running query when the calling coroutine is cancelled.
    	final CancellationSignal _cancellationSignal = new CancellationSignal();

    	return CoroutinesRoom.execute((RoomDatabase) database, false, _cancellationSignal, new QueryCallable(this, 
    			_statement), $completion);
	}

	@Override
	public Object insert(final FavouriteItem item, Continuation $completion) {
		// The true flag marks a write for CoroutinesRoom, and runInTransaction commits the insert
		// as one transaction or rolls it back on a throw.
		return CoroutinesRoom.execute((RoomDatabase) database, true, () -> ((RoomDatabase) database).runInTransaction(() -> {
			((RecordInsertAdapter) insertAdapter).insert(item);
			return Unit.INSTANCE;
		}), $completion);
	}

	@Override
	public Object deleteItem(final String url, Continuation $completion) {
		return CoroutinesRoom.execute((RoomDatabase) database, true, () -> ((RoomDatabase) database).runInTransaction(() -> {
			// The shared statement is reused across calls, so it is released in finally even when
			// the delete throws.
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

	/**
	 * DAO wiring: database is the RoomDatabase and the other three fields hold the insert, delete
	 * and clear statements bound to it.
	 */
	public FavouriteDao(final RoomDatabase _db) {
        this.database = _db;
        this.insertAdapter = new RecordInsertAdapter(this, _db);
        this.deleteByUrlQuery = new RecordDeleteAdapter(this, _db);
        this.clearQuery = new ClearQuery(this, _db);
    }
}
