/*
 * Packs one of thirteen callbacks into a Runnable. Each constructor stores a kind code and its two
 * arguments in receiver and payload, and run() switches on kind and casts those fields back to the
 * types that constructor took. Which argument lands in which field differs between constructors,
 * so any change to a constructor must be matched in its case of run(). The actions touch only the
 * objects passed in: completing a task, swapping a list, binding a service proxy, or answering a
 * flag lookup for a waiting thread. Kind 13 has no case of its own and reaches the default branch.
 */
package app.task;

import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.widget.n0_2;

import app.core.FailureInfo;
import app.core.TaskExecutor;

import bind.BindTask;

import bridge.ServiceBridge;

import cache.CacheRequest;
import cache.RunTask;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

import lists.ListState;
import lists.ListUpdate;
import lists.QuitDialog;

import manager.Manager;

import measurement.AdFlags;
import measurement.ConnectionOwner;
import measurement.EventContext;
import measurement.FlagReader;
import measurement.ServiceClient;
import measurement.ServiceConnector;

import messaging.ServiceLink;

import support.TrackedView;
import support.TrackerGroup;
import support.Unbindable;
import support.ViewTracker;

import tasks.TaskCompletion;
import tasks.TaskException;
import tasks.TaskResult;
import tasks.TaskWorker;

import textinput.TextBinder;

/**
 * Runs one of several callbacks; the constructor used decides which one.
 */
public class CallbackRunnable implements Runnable
{
    /** Selects which action run() performs. */
    public final int kind;

    /**
     * Holds the first or the second constructor argument, depending on kind; run() casts it to the
     * type that kind's constructor stored.
     */
    public final Object receiver;

    /**
     * Filled the same way as receiver; for kinds 4, 5, 10 and 12 it holds the first constructor
     * argument rather than the second.
     */
    public final Object payload;

    /**
     * Kind 4: on run, a request whose key, scope and immediate flag are not yet cached is only
     * recorded, while one already cached is handed to the executor.
     */
    public CallbackRunnable(CacheRequest x, TaskExecutor firstArg)
    {
        this.kind      = 4;
        this.payload = x;
        this.receiver = firstArg;
    }

    public CallbackRunnable(ServiceLink x, IBinder firstArg)
    {
        this.kind      = 5;
        this.payload = x;
        this.receiver   = firstArg;
    }

    /**
     * Kind 6: the AtomicReference is both the result holder and the monitor on which a waiting
     * thread is notified.
     */
    public CallbackRunnable(FlagReader x, AtomicReference firstArg)
    {
        this.kind      = 6;
        this.receiver = x;
        this.payload   = firstArg;
    }

    public CallbackRunnable(ServiceConnector x, EventContext firstArg)
    {
        this.kind      = 7;
        this.receiver   = x;
        this.payload = firstArg;
    }

    public CallbackRunnable(ConnectionOwner x, ComponentName firstArg)
    {
        this.kind      = 8;
        this.receiver   = x;
        this.payload = firstArg;
    }

    public CallbackRunnable(ListUpdate update, QuitDialog firstArg)
    {
        this.kind      = 3;
        this.receiver   = update;
        this.payload = firstArg;
    }

    public CallbackRunnable(TaskWorker worker, TaskResult firstArg)
    {
        this.kind      = 9;
        this.receiver   = worker;
        this.payload = firstArg;
    }

    public CallbackRunnable(TaskCompletion x, Callable firstArg)
    {
        this.kind      = 10;
        this.payload = x;
        this.receiver   = firstArg;
    }

    public CallbackRunnable(TextBinder fileAppeared, EditText textBinder)
    {
        this.kind = 11;
        this.receiver     = fileAppeared;
        this.payload = textBinder;
    }

    public CallbackRunnable(ServiceBridge fileAppeared, Intent textBinder)
    {
        this.kind = 12;
        this.payload     = fileAppeared;
        this.receiver = textBinder;
    }

    /**
     * Kind 13 has no case in run(); the default branch rethrows this exception wrapped in a
     * RuntimeException.
     */
    public CallbackRunnable(FailureInfo fileAppeared, Exception textBinder)
    {
        this.kind = 13;
        this.receiver     = fileAppeared;
        this.payload = textBinder;
    }

    public CallbackRunnable(ViewTracker fileAppeared, Unbindable textBinder)
    {
        this.kind = 1;
        this.receiver     = fileAppeared;
        this.payload = textBinder;
    }

    public CallbackRunnable(TrackerGroup fileAppeared, TrackedView textBinder)
    {
        this.kind = 2;
        this.receiver     = fileAppeared;
        this.payload = textBinder;
    }


    @Override
    public void run()
    {
        switch (this.kind) {
            case 1:
                ((Unbindable) this.payload).unbind();
                return;
            case 2:
                ((TrackerGroup) this.receiver).pendingViews.remove((TrackedView) this.payload);
                ((TrackerGroup) this.receiver).trackedViews.remove((TrackedView) this.payload);
                return;
            // A stale update is dropped: the new list is applied only if the state's version still
            // equals the one the update captured. With state.version 5 and update.version 4,
            // nothing changes and the callback never runs.
            case 3: {
                ListUpdate update = (ListUpdate) this.receiver;
                ListState state = (ListState) update.state;
                if (state.version == update.version) {
                    // Captured before the swap, so notifyChanged receives the previous read-only
                    // list alongside the new one.
                    List oldList = state.readOnlyItems;
                    state.items = (List) update.newList;
                    state.readOnlyItems = Collections.unmodifiableList(state.items);
                    ((QuitDialog) this.payload).apply(state.owner);
                    state.notifyChanged(oldList, (Runnable) update.callback);
                    return;
                }
                return;
            }
            case 4: {
                CacheRequest request = (CacheRequest) this.payload;
                ExecutorService executor = (TaskExecutor) this.receiver;
                Manager manager = Manager.instance;
                // The first request for a given key, scope and immediate combination only records
                // it in the shared cache; a repeat schedules a RunTask with argument 1 instead.
                if (!manager.cache.contains(request.key, request.scope, request.immediate)) {
                    manager.cache.insert(request.key, request.scope, request.immediate);
                    return;
                } else {
                    executor.execute(new RunTask(request, 1));
                    return;
                }
            }
            case 5: {
                IBinder service = (IBinder) this.receiver;

                ServiceLink request = (ServiceLink) this.payload;

                // Every update to the link in this case happens while holding its monitor.
                synchronized (request) {
                    if (service != null) {
                        try {
                            request.proxy = new n0_2(service);
                        } catch (RemoteException e) {
                            request.fail(0, e.getMessage());
                            return;
                        }
                        // State 2 is set only after the proxy exists, just before the bind work is
                        // queued on the link's configured executor.
                        request.state = 2;
                        request.config.executor.execute(new BindTask(request));
                    } else {
                        request.fail(0, "Null service connection");
                    }
                }
                return;
            }
            case 6:
                // notify() sits in finally, so a thread waiting on the reference is woken even if
                // the flag lookup throws; notify wakes only one waiter.
                synchronized ((AtomicReference) this.payload) {
                    try {
                        FlagReader reader = (FlagReader) this.receiver;
                        ((AtomicReference) this.payload).set(reader.owner.config.isEnabled(reader.owner.identity().appId(), AdFlags.APP_FEATURE_FLAG));
                    } finally {
                        ((AtomicReference) this.payload).notify();
                    }
                }
                return;
            case 11: {
                EditText editText = (EditText) this.payload;
                TextWatcher textWatcher = ((TextBinder) this.receiver).binding.watcher;
                editText.removeTextChangedListener(textWatcher);
                return;
            }
            case 7: {
                ServiceConnector connector = (ServiceConnector) this.receiver;
                ServiceClient service2 = connector.client;
                // Without a client, the reset is only logged as an error and onReset is not
                // called.
                if (service2 == null) {
                    connector.owner.logger().error.log("Failed to reset data on the service: not connected to service");
                } else {
                    // onReset runs after the attempt whether resetData succeeded or threw a
                    // RemoteException, which is only logged.
                    try {
                        com.google.android.gms.common.internal.b_2.g((EventContext) this.payload);
                        service2.resetData((EventContext) this.payload);
                    } catch (RemoteException e) {
                        ((ServiceConnector) this.receiver).owner.logger().error.logValue("Failed to reset data on the service: remote exception", e);
                    }
                    ((ServiceConnector) this.receiver).onReset();
                }
                return;
            }
            case 8:
                ServiceConnector.onDisconnected(((ConnectionOwner) this.receiver).connector, (ComponentName) this.payload);
                return;
            case 9:
                // The payload is read as a TaskCompletion to check cancellation; a cancelled one
                // cancels the worker's completion without running the worker.
                if (((TaskCompletion) (TaskResult) this.payload).cancelled) {
                    ((TaskWorker) this.receiver).completion.cancel();
                    return;
                } else {
                    Object result;
                    try {
                        result = ((TaskWorker) this.receiver).worker.execute((TaskResult) this.payload);

                    } catch (TaskException e) {
                        // A TaskException is unwrapped when its cause is an Exception. One
                        // wrapping an IOException completes with that IOException; one with a null
                        // or non-Exception cause completes with the TaskException itself.
                        if (e.getCause() instanceof Exception) {
                            ((TaskWorker) this.receiver).completion.setException((Exception) e.getCause());
                            return;
                        } else {
                            ((TaskWorker) this.receiver).completion.setException(e);
                            return;
                        }
                    } catch (Exception e) {
                        ((TaskWorker) this.receiver).completion.setException(e);
                        return;
                    }
                    ((TaskWorker) this.receiver).completion.setResult(result);
                    return;
                }
            case 10:
                // Only Exceptions are routed to the completion; an Error thrown by the Callable
                // propagates out of run().
                try {
                    ((TaskCompletion) this.payload).setResult(((Callable) this.receiver).call());
                } catch (Exception e) {
                    ((TaskCompletion) this.payload).setException(e);
                }
                return;
            case 12:
                ((ServiceBridge) this.payload).sender.send(((ServiceBridge) this.payload).context, (Intent) this.receiver);
                return;
            default:
                throw new RuntimeException((Exception) this.payload);

        }

    }

}
