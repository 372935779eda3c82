/*
 * Cancels every work id that the database's name query returns for one name, then reschedules only
 * when shouldReschedule is set.
 */
package app.work.runnable;

import androidx.work.impl.WorkDatabase;

import engine.Scheduling;
import engine.WorkEngine;

public final class CancelNameRunnable extends WorkRunnable {

    public final WorkEngine workManagerImpl;
    public final String name;
    public final boolean shouldReschedule;

    public CancelNameRunnable(WorkEngine workManagerImpl, String str, boolean z) {
        this.workManagerImpl = workManagerImpl;
        this.name = str;
        this.shouldReschedule = z;
    }

    @Override
    public void runInternal() {
        WorkDatabase workDatabase = this.workManagerImpl.database;
        workDatabase.a();
        workDatabase.g();
        try {
            // Each cancel runs inside the try, so h() in the finally still runs when a cancel
            // throws, while l() is reached only after all ids succeed.
            for (String str : workDatabase.q().idsForName(this.name)) {
                cancel(this.workManagerImpl, str);
            }
            workDatabase.l();
        } finally {
            workDatabase.h();
        }
        // Scheduling happens after h(), and is skipped if a cancel threw.
        if (this.shouldReschedule) {
            Scheduling.schedule(
                    this.workManagerImpl.configuration,
                    this.workManagerImpl.database,
                    this.workManagerImpl.schedulers);
        }
    }
}
