package app.billing2;

import com.android.billingclient.api.SkuDetails;

import app.core2.Database;
import app.core2.SharedStatement;
import kotlinsupport.KotlinUtils;
import sqlite.Statement;

public abstract class AugmentedSkuHelper {
  /**
   * Caches the details but keeps any stored canPurchase flag; a SKU seen for the first time
   * defaults to true. Returns the argument unchanged.
   */
  public static SkuDetails insertOrUpdate(AugmentedSkuDao dao, SkuDetails skuDetails) {
    KotlinUtils.checkParameterNotNull(skuDetails, "skuDetails");
    String sku = skuDetails.a();
    KotlinUtils.checkExpressionNotNull(sku, "sku");
    AugmentedSkuDetails d = dao.findBySku(sku);
    boolean canPurchase = d == null ? true : d.canPurchase;
    String s = skuDetails.toString();
    KotlinUtils.checkExpressionNotNull(s, "toString()");
    // Drops the first 12 characters of toString() and stores the rest as originalJson; a shorter
    // string throws.
    String substring = s.substring(12);

    KotlinUtils.checkExpressionNotNull(substring, "(this as java.lang.String).substring(startIndex)");

    String sku1 = skuDetails.a();
    KotlinUtils.checkExpressionNotNull(sku1, "sku");

    String type = skuDetails.b();
    String optString = skuDetails.b.optString("price");
    String optString2 = skuDetails.b.optString("title");
    String optString3 = skuDetails.b.optString("description");
    dao.insert(new AugmentedSkuDetails(canPurchase, sku1, type, optString, optString2, optString3, substring));
    return skuDetails;
  }

  /**
   * Creates a bare row holding only sku and the flag when none exists; otherwise updates the flag
   * through the shared statement.
   */
  public static void insertOrUpdateCanPurchase(AugmentedSkuDao dao, String sku, boolean canPurchase) {
    KotlinUtils.checkParameterNotNull(sku, "sku");
    AugmentedSkuDetails a = dao.findBySku(sku);
    if (a == null) {
      dao.insert(new AugmentedSkuDetails(canPurchase, sku, null, null, null, null, null));
      return;
    }
    Database database = (Database) dao.primary;
    database.assertNotSuspendingTransaction();
    Statement statement = ((SharedStatement) dao.tertiary).acquire();
    // Parameter 1 is the flag as 0 or 1, parameter 2 the sku.
    statement.bindLong(1, (long) (canPurchase ? 1 : 0));
    statement.bindString(2, sku);
    Database database2 = (Database) dao.primary;
    database2.assertNotMainThread();
    database2.beginTransaction();
    try {
      statement.executeUpdateDelete();
      ((Database) dao.primary).setTransactionSuccessful();
    } finally {
      ((Database) dao.primary).endTransaction();
      SharedStatement pool = (SharedStatement) dao.tertiary;
      // Only the pool's cached statement gives its lock back; any other acquired statement is left
      // as is.
      if (statement == pool.cachedStatement) {
        pool.lock.set(false);
      }
    }
  }
}
