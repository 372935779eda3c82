/*
 * Stops one work spec by id inside a database block bracketed by a(), g(), l() and h(). A RUNNING
 * spec is put back to ENQUEUED, the processor is asked to stop it, and the outcome is logged.
 */
package app.work.runnable;

import androidx.work.impl.WorkDatabase;

import app.db.statements.WorkSpecQueries;

import engine.WorkEngine;

import logging.WorkLogger;

public class StopWorkRunnable implements Runnable {

    public static final String TAG = WorkLogger.tagFor("StopWorkRunnable");

    public WorkEngine workManagerImpl;
    public String workSpecId;

    public StopWorkRunnable(WorkEngine workManagerImpl, String workSpecId) {
        this.workManagerImpl = workManagerImpl;
        this.workSpecId = workSpecId;
    }

    @Override
    public void run() {
        WorkDatabase workDatabase = workManagerImpl.database;
        WorkSpecQueries workSpecDao = workDatabase.q();

        workDatabase.a();
        workDatabase.g();
        try {
            androidx.work.d_2 state = workSpecDao.getState(workSpecId);
            // Only a RUNNING spec is reset; any other state is left as it is.
            if (state == androidx.work.d_2.RUNNING) {
                workSpecDao.setState(
                        androidx.work.d_2.ENQUEUED,
                        workSpecId);
            }

            // stopWork is called whatever the state, and its result is only logged.
            boolean isStopped = workManagerImpl.processor.stopWork(workSpecId);

            WorkLogger.get().debug(TAG,
                    String.format("StopWorkRunnable for %s; Processor.stopWork = %s", workSpecId, isStopped));
            workDatabase.l();
        } finally {
            workDatabase.h();
        }
    }
}
