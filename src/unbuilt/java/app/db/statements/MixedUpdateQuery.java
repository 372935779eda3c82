package app.db.statements;

import app.billing2.AugmentedSkuDao;
import app.core2.Database;
import app.core2.StatementBase;
import app.history.AdLoader;
import app.system.SystemIdDao;

/**
 * Holds only the SQL text. The caller binds one value per ?, in order.
 */
public class MixedUpdateQuery extends StatementBase {
    // selects the statement this query runs, set by the constructor used
    public final int kind;
    
    public MixedUpdateQuery(SystemIdDao database, Database __db) {
        super(__db);
        this.kind = 0;
    }
    
    public MixedUpdateQuery(AugmentedSkuDao database, Database __db) {
        super(__db);
        this.kind = 1;
    }
    
    public MixedUpdateQuery(AdLoader database, Database __db) {
        super(__db);
        this.kind = 2;
    }
    
    @Override
    public String createQuery() {
        switch (kind) {
            case 0: {
                return "DELETE FROM SystemIdInfo where work_spec_id=?";
            }
            case 1: {
                // Bind canPurchase (1 or 0) first, then the sku.
                return "UPDATE AugmentedSkuDetails SET canPurchase = ? WHERE sku = ?";
            }
            default: {
                // LIKE treats % and _ in the bound value as wildcards and ignores ASCII case, so
                // one pattern can delete several urls.
                return "DELETE FROM history WHERE url LIKE ?";
            }
        }
    }
}
