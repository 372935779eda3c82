/*
 * Finds every transport context that still has stored events and passes each one to the dispatcher
 * for scheduling. loadPendingEvents reads the contexts inside a database transaction, rebuilding
 * each from its stored backend name, priority and extras. It hands them to context.dispatcher only
 * after the transaction ends. It always returns null, so its effect comes only through the
 * scheduling calls.
 */
package app.transport;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import eventstore.SQLiteEventStore;
import priority.Priority;
import synchronization.CriticalSection;
import transport.TransportContext;
import transport.TransportContextBuilder;
import util.PriorityMapping;

import java.util.ArrayList;
import java.util.List;

/**
 * Kind 0 of CallbackHandler: the event store's transport-context query of the datatransport library,
 * moved aside out of the build (the app does not use datatransport).
 */
public final class CallbackHandlerEventStoreRole implements CriticalSection {
    /**
     * Always 0 through the shown constructor.
     */
    public final int kind;
    public final Object target;

    @Override
    public Object loadPendingEvents() {

            // Kind 0 only. Target must be an ExecutionContext whose dbHelper is a
            // SQLiteEventStore, or the casts throw.
            ExecutionContext context = (ExecutionContext) target;
            SQLiteDatabase db = ((SQLiteEventStore)context.dbHelper).getDatabase();
            // If the query throws, endTransaction in finally runs without
            // setTransactionSuccessful, so the transaction rolls back and the exception
            // propagates.
            db.beginTransaction();
            List<TransportContext> arrayList;
            try {
                // The join with DISTINCT yields each context that has at least one event, once,
                // however many events it has.
                try (Cursor query = db.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0])) {
                    arrayList = new ArrayList<>();
                    while (query.moveToNext()) {
                        TransportContext.Builder builder = TransportContext.builder();
                        // Column 0, _id, is selected so that DISTINCT keeps two contexts apart
                        // even when their other columns match; the builder reads only columns 1 to
                        // 3.
                        builder.setBackendName(query.getString(1));
                        // Column 2 holds the priority as an integer, mapped back to a Priority.
                        Priority priorityForValue = PriorityMapping.fromValue(query.getInt(2));
                        // priority and extras are set directly on TransportContextBuilder fields,
                        // so builder must be that concrete type or this cast throws.
                        TransportContextBuilder foo = (TransportContextBuilder) builder;
                        foo.priority = priorityForValue;
                        String value = query.getString(3);
                        // Extras are stored as Base64 text (flag 0 is Base64.DEFAULT). A NULL
                        // column leaves extras null. Malformed text makes decode throw
                        // IllegalArgumentException.
                        foo.extras = (value == null ? null : android.util.Base64.decode(value, 0));
                        arrayList.add(foo.build());
                    }
                }
                // Reached only when every row has been read without an exception.
                db.setTransactionSuccessful();

            } finally {
                db.endTransaction();
            }
            // Scheduling runs after the transaction has ended, so dispatcher calls never run
            // inside it. An empty result schedules nothing.
            for (TransportContext transportContext : arrayList) {
                context.dispatcher.scheduleEvent(transportContext, 1);
            }

            return null;
    }

    /**
     * Stores the context for loadPendingEvents, which casts target back to ExecutionContext.
     */
    public CallbackHandlerEventStoreRole(ExecutionContext obj) {
        target = obj;
        kind = 0;
    }
}
