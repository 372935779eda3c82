/*
 * Supplies the SQL that deletes the purchase_table row whose id is bound to the single
 * placeholder.
 */
package app.billing2;

import app.core2.ChainedTask;
import app.core2.LocalDatabase;

public class PurchaseDeleteQuery extends ChainedTask {
    public PurchaseDeleteQuery(PurchaseDatabase purchaseDatabase, LocalDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `purchase_table` WHERE `id` = ?";
    }
}
