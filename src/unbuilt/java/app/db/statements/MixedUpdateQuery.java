/*
 * Gives the SQL that deletes every SystemIdInfo row for one work_spec_id. Kind 0 is the only case,
 * set by the single constructor, and the SystemIdDao argument is not stored.
 */
package app.db.statements;

import app.core2.Database;
import app.core2.StatementBase;
import app.system.SystemIdDao;

/**
 * Kinds 1 and 2 (AugmentedSkuDetails update, history delete) are built from src/main/java/app/db/statements/MixedUpdateQuery.java.
 * Holds only the SQL text. The caller binds one value per ?, in order.
 */
public class MixedUpdateQuery extends StatementBase {
    public MixedUpdateQuery(SystemIdDao database, Database __db) {
        super(__db);
        this.kind = 0;
    }
    
    @Override
    public String createQuery() {
        switch (kind) {
            case 0: {
                return "DELETE FROM SystemIdInfo where work_spec_id=?";
            }
        }
    }
}
