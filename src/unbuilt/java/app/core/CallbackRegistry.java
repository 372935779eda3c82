/*
 * Keeps listener registrations in separate sets, one per callback kind, each entry pairing a
 * listener with the Executor it is meant to run on. The add methods cover seven of the sets
 * (success, canceled, complete, failure, result, error and progress): each builds a new
 * ListenerEntry, adds it to its set and returns the registry so calls can be chained. The sets are
 * plain HashSets, so whether re-adding the same listener and executor makes a second entry depends
 * on ListenerEntry's equality, and nothing here synchronizes access.
 */
package app.core;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;

public final class CallbackRegistry {
    /**
     * Every set is final and public, so callers read and change the contents directly, while the
     * set objects themselves are never replaced.
     */
    public final Set primaryListeners = new HashSet();
    public final Set progressListeners = new HashSet();
    public final Set resultListeners = new HashSet();
    public final Set successListeners = new HashSet();
    public final Set auxiliaryListeners = new HashSet();
    public final Set deferredListeners = new HashSet();
    public final Set canceledListeners = new HashSet();
    public final Set completeListeners = new HashSet();
    public final Set secondaryListeners = new HashSet();
    public final Set failureListeners = new HashSet();
    public final Set backupListeners = new HashSet();
    public final Set errorListeners = new HashSet();
    public final Set trailingListeners = new HashSet();
    /**
     * Not assigned anywhere in this class; it stays null until set from outside.
     */
    public ClientConfig config;

    public final CallbackRegistry addCallbacks(OnSuccessListener onSuccessListener, Executor executor) {
        this.successListeners.add(new ListenerEntry(onSuccessListener, executor));
        return this;
    }

    public final CallbackRegistry addCanceledCallback(OnCanceledListener onCanceledListener, Executor executor) {
        this.canceledListeners.add(new ListenerEntry(onCanceledListener, executor));
        return this;
    }

    public final CallbackRegistry addCompleteCallback(OnCompleteListener onCompleteListener, Executor executor) {
        this.completeListeners.add(new ListenerEntry(onCompleteListener, executor));
        return this;
    }

    public final CallbackRegistry addFailureCallback(OnFailureListener onFailureListener, Executor executor) {
        this.failureListeners.add(new ListenerEntry(onFailureListener, executor));
        return this;
    }

    public final CallbackRegistry addResultCallback(OnResultListener onResultListener, Executor executor) {
        this.resultListeners.add(new ListenerEntry(onResultListener, executor));
        return this;
    }

    public final CallbackRegistry addErrorCallback(com.google.android.gms.internal.ads.w2_2 errorListener, Executor executor) {
        this.errorListeners.add(new ListenerEntry(errorListener, executor));
        return this;
    }

    public final CallbackRegistry addProgressCallback(OnProgressListener onProgressListener, Executor executor) {
        this.progressListeners.add(new ListenerEntry(onProgressListener, executor));
        return this;
    }
}
