package app.billing2;

import app.core2.Database;
import app.core2.ScopedRunner;

import kotlinsupport.KotlinUtils;

public abstract class EntitlementSaver {
  public static void save(final ImageTintHelper entitlementDao, Entitlement ... entitlements) {
    KotlinUtils.checkParameterNotNull(entitlements, "entitlements");
    // Only RemoveAds entries are written; others are skipped silently. Each write runs in its own
    // transaction, so a failure leaves earlier writes committed. Must not run on the main thread.
    for (Entitlement ent : entitlements) {
      if (ent instanceof RemoveAds) {
        RemoveAds removeAds = (RemoveAds) ent;
        ((Database) entitlementDao.database).assertNotSuspendingTransaction();
        Database database = (Database) entitlementDao.database;
        database.assertNotMainThread();
        database.beginTransaction();
        try {
          ((ScopedRunner) entitlementDao.insertAdapter).run(removeAds);
          ((Database) entitlementDao.database).setTransactionSuccessful();
        } finally {
          ((Database) entitlementDao.database).endTransaction();
        }
      }
    }
  }
}
