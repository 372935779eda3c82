/*
 * Supplies the SQL for two write statements, with the kind fixed by the constructor. Kind 0 raises
 * one workspec row's run_attempt_count by one, and the caller binds its id. Kind 1 empties
 * purchase_table and takes no parameters.
 */
package app.db.statements;

import app.billing2.PurchaseDatabase;
import app.core2.Database;
import app.core2.StatementBase;

// Kind 2 (history clear) is built from src/main/java/app/db/statements/MixedCleanupQuery.java.
public class MixedCleanupQuery extends StatementBase {
    /**
     * The database argument only picks the kind and is not stored.
     */
    public MixedCleanupQuery(WorkDatabase database, Database __db) {
        super(__db);
        this.kind = 0;
    }
    
    public MixedCleanupQuery(PurchaseDatabase database, Database __db) {
        super(__db);
        this.kind = 1;
    }
    
    @Override
    public String createQuery() {
        switch (kind) {
            case 0: {
                // The count is raised inside SQL in one statement, with no separate read before
                // the write.
                return "UPDATE workspec SET run_attempt_count=run_attempt_count+1 WHERE id=?";
            }
            case 1: {
                // With no WHERE clause, this removes every row of purchase_table.
                return "DELETE FROM purchase_table";
            }
        }
    }
}
