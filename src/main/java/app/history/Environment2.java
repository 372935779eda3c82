package app.history;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.core.ContentLoadTask;

import app.db.statements.WorkSpecInsertAdapter;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The scroll_data DAO role of this class. Its dependency-graph, delegate and variable-scope roles,
 * which nothing in the app uses, stay out of the build in src/unbuilt/java/app/history/Environment2.java.
 */
public final class Environment2 implements ScrollDataDao {
	
	public final Object parent;
	public final Object dependencies;
	public final Object variables;
	public final Object readOnlyNames;

	public Environment2(final RoomDatabase _db) {
        this.parent = _db;
        this.dependencies = new WorkSpecInsertAdapter(this, _db);
        this.variables = new ClearQuery(this, _db);
        this.readOnlyNames = null;
    }

	@Override
	public Object getScrollInfoSuspend(final String url, Continuation $completion) {
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from scroll_data WHERE url LIKE ? LIMIT 1", 1);
		_statement.bindString(1, url);
		return CoroutinesRoom.execute((RoomDatabase) parent, false, new CancellationSignal(), new ContentLoadTask(this, _statement), $completion);
	}

	@Override
	public Object save(final ScrollInfoItem item, Continuation $completion) {
		return CoroutinesRoom.execute((RoomDatabase) parent, true, () -> ((RoomDatabase) parent).runInTransaction(() -> {
			((WorkSpecInsertAdapter) dependencies).insert(item);
			return Unit.INSTANCE;
		}), $completion);
	}
}
