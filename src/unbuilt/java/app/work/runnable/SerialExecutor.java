/*
 * Runs submitted commands one at a time, in submission order, on a delegate executor. execute
 * wraps each command in a SerialTask holding this executor and queues it. A queued task is handed
 * on only through scheduleNext, which execute calls only while no task is active.
 */
package app.work.runnable;

import executor.SerialTask;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public class SerialExecutor implements Executor {

    public final ArrayDeque<Runnable> tasks;
    public final Executor delegate;
    public volatile Runnable activeTask;
    public final Object lock;

    public SerialExecutor(Executor executor) {
        delegate = executor;
        tasks = new ArrayDeque<>();
        lock = new Object();
    }

    @Override
    public void execute(final Runnable command) {
        synchronized (lock) {
            tasks.add(
                    new SerialTask(
                            this,
                            command
                    )
            );
            if (activeTask == null) {
                scheduleNext();
            }
        }
    }

    public void scheduleNext() {
        synchronized (lock) {
            // An empty queue leaves activeTask null, so the next execute starts its task at once.
            if ((activeTask = tasks.poll()) != null) {
                delegate.execute(activeTask);
            }
        }
    }
}
