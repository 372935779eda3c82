/*
 * Bundles the executor, event store, event handler and synchronization guard that scheduling code
 * needs, each set once in the constructor.
 */
package app.transport;

import eventstore.EventStore;
import synchronization.SynchronizationGuard;

import java.util.concurrent.Executor;

//Context for execution logic
public class ExecutionContext {
    public final Executor executor;
    public final EventStore dbHelper;
    public final EventHandler dispatcher;
    /**
     * Despite its name this field holds the SynchronizationGuard; SchedulerTask runs its critical
     * section through it.
     */
    public final SynchronizationGuard eventStore;

    public ExecutionContext(Executor executor, EventStore dbHelper, EventHandler dispatcher, SynchronizationGuard eventStore) {
        this.executor = executor;
        this.dbHelper = dbHelper;
        this.dispatcher = dispatcher;
        this.eventStore = eventStore;
    }
}
