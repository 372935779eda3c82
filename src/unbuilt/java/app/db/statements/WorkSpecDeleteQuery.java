/*
 * Supplies one of two reusable workspec statements, chosen by the caller's val. A value of 0
 * deletes the row with a given id; any other value updates schedule_requested_at for one id.
 */
package app.db.statements;

import app.core2.Database;
import app.core2.StatementBase;

public class WorkSpecDeleteQuery extends StatementBase {
    // selects the statement this query runs, passed in by the caller
    public final int kind;
    public WorkSpecDeleteQuery(WorkDatabase database, Database __db, int val) {
        super(__db);
        this.kind = val;
    }
    
    @Override
    public String createQuery() {
        switch (kind) {
            case 0: {
                return "DELETE FROM workspec WHERE id=?";
            }
            default: {
                return "UPDATE workspec SET schedule_requested_at=? WHERE id=?";
            }
        }
    }
}
