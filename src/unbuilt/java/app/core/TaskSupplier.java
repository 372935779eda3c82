/*
 * AsyncSource whose load behaviour is chosen by kind, which is fixed by whichever constructor ran.
 * Kind 0 pairs the response with the current time in a TimedResponse and passes it to q8_2.b.
 * Kinds 1 and 2 hand a callable that holds this object to an executor typed as e8_2, through its
 * method b.
 */
package app.core;

import android.content.Context;

import timing.Reporter;
import timing.SystemReporter;

public final class TaskSupplier implements AsyncSource {
    public final int kind;
    public final Object first;
    public final Object second;

    public TaskSupplier(Reporter reporter, ResponseInfo response) {
        this.kind = 0;
        this.first = reporter;
        this.second = response;
    }

    public TaskSupplier(Context first, TaskExecutor second) {
        this.kind = 1;
        this.first = first;
        this.second = second;
    }

    public TaskSupplier(TaskExecutor first, com.google.android.gms.internal.ads.h5_2 second) {
        this.kind = 2;
        this.first = first;
        this.second = second;
    }

    @Override
    public final AsyncResult load() {
        switch (this.kind) {
            case 0:
                final ResponseInfo response = (ResponseInfo) this.second;
                ((SystemReporter) (Reporter) this.first).getClass();
                // The cast above throws if the reporter is null or not a SystemReporter; the time
                // itself comes from System.currentTimeMillis.
                final long now = System.currentTimeMillis();
                return com.google.android.gms.internal.ads.q8_2.b(new TimedResponse(response, now));
            case 1:
                // The executor is in second for kind 1 but in first for kind 2, so each branch
                // casts the field its own constructor filled.
                final TaskExecutor source = (TaskExecutor) this.second;
                return ((com.google.android.gms.internal.ads.e8_2) source).b(new ContextCallable(this));
            default:
                final TaskExecutor source1 = (TaskExecutor) this.first;
                return ((com.google.android.gms.internal.ads.e8_2) source1).b(new SourceCallable(this));
        }
    }
}
