/*
 * Copies billing SKU data into the store through AugmentedSkuDao. insertOrUpdate refreshes a row's
 * text fields from a SkuDetails while keeping its stored purchase flag. insertOrUpdateCanPurchase
 * changes only the flag, and inserts a bare row if the sku is new. Each method reads with
 * findBySku and then writes as separate steps, not inside one transaction.
 */
package app.billing2;

import com.android.billingclient.api.SkuDetails;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.jvm.internal.Intrinsics;

public abstract class AugmentedSkuHelper {
  public static SkuDetails insertOrUpdate(AugmentedSkuDao dao, SkuDetails skuDetails) {
    Intrinsics.checkNotNullParameter(skuDetails, "skuDetails");
    String sku = skuDetails.getSku();
    Intrinsics.checkNotNullExpressionValue(sku, "sku");
    AugmentedSkuDetails d = dao.findBySku(sku);
    // A new sku defaults to purchasable; an existing one keeps its stored flag so a details
    // refresh does not reset it.
    boolean canPurchase = d == null ? true : d.canPurchase;
    String s = skuDetails.toString();
    Intrinsics.checkNotNullExpressionValue(s, "toString()");
    // Stores toString() from index 12 onward as originalJson; a string shorter than 12 characters
    // would throw StringIndexOutOfBoundsException.
    String substring = s.substring(12);

    Intrinsics.checkNotNullExpressionValue(substring, "(this as java.lang.String).substring(startIndex)");

    String sku1 = skuDetails.getSku();
    Intrinsics.checkNotNullExpressionValue(sku1, "sku");

    String type = skuDetails.getType();
    String optString = skuDetails.getPrice();
    String optString2 = skuDetails.getTitle();
    String optString3 = skuDetails.getDescription();
    dao.insert(new AugmentedSkuDetails(canPurchase, sku1, type, optString, optString2, optString3, substring));
    return skuDetails;
  }

  public static void insertOrUpdateCanPurchase(AugmentedSkuDao dao, String sku, boolean canPurchase) {
    Intrinsics.checkNotNullParameter(sku, "sku");
    AugmentedSkuDetails a = dao.findBySku(sku);
    if (a == null) {
      dao.insert(new AugmentedSkuDetails(canPurchase, sku, null, null, null, null, null));
      return;
    }
    RoomDatabase database = (RoomDatabase) dao.primary;
    database.assertNotSuspendingTransaction();
    // Values are bound in this order: the flag as 0 or 1, then the sku.
    SupportSQLiteStatement statement = ((SharedSQLiteStatement) dao.tertiary).acquire();
    statement.bindLong(1, (long) (canPurchase ? 1 : 0));
    statement.bindString(2, sku);
    RoomDatabase database2 = (RoomDatabase) dao.primary;
    database2.assertNotMainThread();
    database2.beginTransaction();
    try {
      statement.executeUpdateDelete();
      ((RoomDatabase) dao.primary).setTransactionSuccessful();
    } finally {
      ((RoomDatabase) dao.primary).endTransaction();
      // Released after the transaction ends, even on failure, so the shared statement can be
      // acquired again.
      SharedSQLiteStatement pool = (SharedSQLiteStatement) dao.tertiary;
      pool.release(statement);
    }
  }
}
