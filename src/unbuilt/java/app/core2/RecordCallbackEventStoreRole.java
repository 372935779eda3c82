/*
 * Holds one target and offers two database jobs that each cast it to their own type. execute
 * treats it as an SQL event store and deletes expired events inside a transaction. apply treats it
 * as an SQL statement, runs it on the database it is given and then purges events with too many
 * attempts. The only constructor stores an EventStore, which suits execute.
 */
package app.core2;

import android.database.sqlite.SQLiteDatabase;

/**
 * Kind 1 of RecordCallback: the datatransport event store's clean-up, moved aside out of the
 * build (the app does not use datatransport).
 */
public final class RecordCallbackEventStoreRole implements function.Mapper, sync.GuardedBlock, eventstore.DatabaseFunction {
    public final int kind;
    public final Object target;

    public RecordCallbackEventStoreRole(eventstore.EventStore dVar) {
        this.kind = 1;
        this.target = dVar;
    }

    /**
     * Deletes events older than maxAgeMillis and returns the count. For example, now 100000 with
     * max age 60000 gives cutoff 40000, so rows below 40000 go.
     */
    @Override
    public Object execute() {
        eventstore.SqlEventStore eventStore = (eventstore.SqlEventStore) this.target;
        // The cutoff uses the store's own clock, not the system time.
        long cutoff = eventStore.clock.now() - eventStore.config.maxAgeMillis;
        SQLiteDatabase database = eventStore.getDatabase();
        database.beginTransaction();
        Integer deleted;
        try {
            // The comparison is strict, so in the example an event stamped exactly 40000 is kept.
            deleted = database.delete("events", "timestamp_ms < ?", new String[]{String.valueOf(cutoff)});
            database.setTransactionSuccessful();
        } finally {
            // If the delete throws, ending without setTransactionSuccessful rolls it back.
            database.endTransaction();
        }
        return deleted.intValue();
    }

    /**
     * The target is an SQL statement. It runs first, then events with 16 or more attempts are
     * purged.
     */
    @Override
    public Object apply(Object obj) {
        String str = (String) this.target;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        codec.Encoding defaultEncoding = eventstore.SqlEventStore.DEFAULT_ENCODING;
        database.compileStatement(str).execute();
        // The limit is inclusive: an event with 15 attempts survives, while one with 16 is
        // deleted.
        database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
        return null;
    }
}
