/*
 * Saves RemoveAds entitlements through the given helper. Its imageView field holds the
 * RoomDatabase, and its supportTintInfo field holds the ScopedRunner that writes a row. Each
 * entitlement gets its own transaction.
 */
package app.billing2;

import androidx.room.RoomDatabase;

import app.core2.ScopedRunner;

import kotlin.jvm.internal.Intrinsics;

public abstract class EntitlementSaver {
  public static void save(final ImageTintHelper entitlementDao, Entitlement ... entitlements) {
    Intrinsics.checkNotNullParameter(entitlements, "entitlements");
    for (Entitlement ent : entitlements) {
      // Other entitlement kinds are skipped; earlier ones stay committed if a later one throws.
      if (ent instanceof RemoveAds) {
        RemoveAds removeAds = (RemoveAds) ent;
        ((RoomDatabase) entitlementDao.imageView).assertNotSuspendingTransaction();
        RoomDatabase database = (RoomDatabase) entitlementDao.imageView;
        database.assertNotMainThread();
        database.beginTransaction();
        try {
          ((ScopedRunner) entitlementDao.supportTintInfo).run(removeAds);
          ((RoomDatabase) entitlementDao.imageView).setTransactionSuccessful();
        } finally {
          ((RoomDatabase) entitlementDao.imageView).endTransaction();
        }
      }
    }
  }
}
