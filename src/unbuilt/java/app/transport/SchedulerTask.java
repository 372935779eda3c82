/*
 * Runnable that, when executed, enters the synchronization guard's critical section with a
 * CallbackHandler built from its execution context.
 */
package app.transport;

import eventstore.SQLiteEventStore;
import synchronization.SynchronizationGuard;

public final class SchedulerTask implements Runnable {

    public final ExecutionContext context;

    public SchedulerTask(ExecutionContext context) {
        this.context = context;
    }

    @Override
    public final void run() {
        ExecutionContext context = this.context;
        // The guard is later cast to SQLiteEventStore, so the context must carry that
        // implementation or run throws ClassCastException.
        SynchronizationGuard eventStore = context.eventStore;
        CallbackHandler callbackHandler = new CallbackHandler(this.context);
        ((SQLiteEventStore) eventStore).runCriticalSection(callbackHandler);
    }
}
