/*
 * Runs one Room insert on a shared statement: run() acquires it, has the subclass bind parameters
 * in doWork(), executes the insert, and releases the statement on both success and failure.
 */
package app.core2;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class ScopedRunner extends EntityInsertionAdapter {

    public ScopedRunner(RoomDatabase authenticatedData) {
        super(authenticatedData);
    }
    
	public final void run(Object p) {
        SupportSQLiteStatement c = acquire();
        try {
            doWork(c, p);
            c.executeInsert();
        } catch (Throwable e1) {
            release(c);
            throw e1;
        }
        // Frees the shared statement for reuse.
        release(c);
	}

	public abstract void doWork(SupportSQLiteStatement c, Object p);

	@Override
	protected void bind(SupportSQLiteStatement c, Object p) {
		// Routes the adapter's own insert methods through the same doWork() binding.
		doWork(c, p);
	}
}
