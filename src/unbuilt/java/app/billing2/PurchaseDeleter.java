/*
 * Removes the given purchases through the purchase database's delete query, converting each to a
 * PurchaseEntity and running the delete inside its own transaction.
 */
package app.billing2;

import com.android.billingclient.api.Purchase;

import app.core2.EntityAdapter;
import app.core2.LocalDatabase;

public abstract class PurchaseDeleter {
    public static void deletePurchases(PurchaseDatabase purchaseDatabase, Purchase... purchases) {
        // An empty argument list does nothing; each purchase gets its own begin and end pair.
        for (Purchase purchase : purchases) {
            PurchaseEntity purchaseEntity = new PurchaseEntity(purchase);
            LocalDatabase database = (LocalDatabase) purchaseDatabase.writableDb;
            database.assertNotMainThread();
            LocalDatabase transactionDatabase = (LocalDatabase) purchaseDatabase.writableDb;
            transactionDatabase.assertNotSuspendingTransaction();
            transactionDatabase.beginTransaction();
            // Success is marked only if run returns normally; finally ends the transaction either
            // way.
            try {
                ((EntityAdapter) purchaseDatabase.deleteQuery).run(purchaseEntity);
                ((LocalDatabase) purchaseDatabase.writableDb).setTransactionSuccessful();
            } finally {
                ((LocalDatabase) purchaseDatabase.writableDb).endTransaction();
            }
        }
    }
}
