/*
 * Supplies one of two workspec updates, chosen by the caller's val. A value of 0 writes output for
 * one id; any other value resets schedule_requested_at to -1 on every row whose state is not 2, 3
 * or 5.
 */
package app.db.statements;

import app.core2.Database;
import app.core2.StatementBase;

public class WorkSpecUpdateQuery extends StatementBase {
    // selects the statement this query runs, passed in by the caller
    public final int kind;
    public WorkSpecUpdateQuery(WorkDatabase database, Database __db, int val) {
        super(__db);
        this.kind = val;
    }
    
    @Override
    public String createQuery() {
        switch (kind) {
            case 0: {
                return "UPDATE workspec SET output=? WHERE id=?";
            }
            default: {
                return "UPDATE workspec SET schedule_requested_at=-1 WHERE state NOT IN (2, 3, 5)";
            }
        }
    }
}
