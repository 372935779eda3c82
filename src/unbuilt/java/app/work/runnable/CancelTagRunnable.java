/*
 * Cancels every work id that the database's tag query returns for one tag, then always calls
 * Scheduling.schedule.
 */
package app.work.runnable;

import androidx.work.impl.WorkDatabase;

import engine.Scheduling;
import engine.WorkEngine;

public final class CancelTagRunnable extends WorkRunnable {

    public final WorkEngine workManagerImpl;
    public final String tag;

    public CancelTagRunnable(WorkEngine workManagerImpl, String str) {
        this.workManagerImpl = workManagerImpl;
        this.tag = str;
    }

    @Override
    public void runInternal() {
        WorkDatabase workDatabase = this.workManagerImpl.database;
        workDatabase.a();
        workDatabase.g();
        try {
            for (String str : workDatabase.q().idsForTag(this.tag)) {
                cancel(this.workManagerImpl, str);
            }
            workDatabase.l();
        } finally {
            workDatabase.h();
        }
        // Scheduling here does not depend on a flag, but an exception from any cancel skips it
        // because it follows the try block.
        Scheduling.schedule(
                this.workManagerImpl.configuration,
                this.workManagerImpl.database,
                this.workManagerImpl.schedulers);
    }
}
