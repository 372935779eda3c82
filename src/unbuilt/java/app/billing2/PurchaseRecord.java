/*
 * Wraps a Purchase and delegates equality and hash to it, so a record equals another record, or a
 * bare Purchase, holding an equal purchase.
 */
package app.billing2;

import com.android.billingclient.api.Purchase;

import java.util.List;

import kotlinsupport.KotlinUtils;

public final class PurchaseRecord {
  public final Purchase purchase;

  public int state;

  public PurchaseRecord(Purchase data) {
    KotlinUtils.checkParameterNotNull(data, "data");
    this.purchase = data;
    String p  = data.a();
    KotlinUtils.checkExpressionNotNull(p, "data.purchaseToken");
    List<String> skus = data.b();
    // get(0) throws IndexOutOfBoundsException if data.b() is empty, so construction needs at least
    // one element there.
    String primary = skus.get(0);
  }

  @Override
  public boolean equals(Object other) {
    if (other instanceof PurchaseRecord) {
      return purchase.equals(((PurchaseRecord) other).purchase);
    }
    if (other instanceof Purchase) {
      return purchase.equals(other);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return purchase.hashCode();
  }
}
