/*
 * Supplies one of two reusable statements, picked by the constructor's DAO type. AugmentedSkuDao
 * gives kind 1, which sets canPurchase for one sku. HistoryDao_Impl gives kind 2, which deletes
 * history rows whose url matches a pattern.
 */
package app.db.statements;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import app.billing2.AugmentedSkuDao;
import app.history.HistoryDao_Impl;

public class MixedUpdateQuery extends SharedSQLiteStatement {
    // selects the statement this query runs, set by the constructor used
    public final int kind;
    
    public MixedUpdateQuery(AugmentedSkuDao dao, RoomDatabase __db) {
        super(__db);
        this.kind = 1;
    }
    
    public MixedUpdateQuery(HistoryDao_Impl dao, RoomDatabase __db) {
        super(__db);
        this.kind = 2;
    }
    
    @Override
    public String createQuery() {
        switch (kind) {
            case 1: {
                return "UPDATE AugmentedSkuDetails SET canPurchase = ? WHERE sku = ?";
            }
            default: {
                // The caller binds the LIKE pattern, so wildcards such as % in it widen which rows
                // are deleted.
                return "DELETE FROM history WHERE url LIKE ?";
            }
        }
    }
}
