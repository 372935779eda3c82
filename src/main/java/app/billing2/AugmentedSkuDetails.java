/*
 * Immutable record of one SKU row: a purchase flag plus sku, type, price, title, description and
 * raw JSON. Only sku must be non-null, and the constructor throws otherwise; the other strings may
 * be null. equals, hashCode and toString all cover the seven fields, so two objects are equal only
 * when every field matches.
 */
package app.billing2;

import kotlin.jvm.internal.Intrinsics;

public final class AugmentedSkuDetails {
  public final String sku;

  public final String type;

  public final String price;

  public final String title;

  public final String description;

  public final String originalJson;

  public final boolean canPurchase;

  public AugmentedSkuDetails(boolean canPurchase, String sku, String type, String price, String title, String description, String originalJson) {
    Intrinsics.checkNotNullParameter(sku, "sku");
    this.canPurchase = canPurchase;
    this.sku = sku;
    this.type = type;
    this.price = price;
    this.title = title;
    this.description = description;
    this.originalJson = originalJson;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof AugmentedSkuDetails)) return false;
    if (canPurchase != ((AugmentedSkuDetails) other).canPurchase) return false;
    if (!Intrinsics.areEqual(sku, ((AugmentedSkuDetails) other).sku)) return false;
    if (!Intrinsics.areEqual(type, ((AugmentedSkuDetails) other).type)) return false;
    if (!Intrinsics.areEqual(price, ((AugmentedSkuDetails) other).price)) return false;
    if (!Intrinsics.areEqual(title, ((AugmentedSkuDetails) other).title)) return false;
    if (!Intrinsics.areEqual(description, ((AugmentedSkuDetails) other).description)) return false;
    if (!Intrinsics.areEqual(originalJson, ((AugmentedSkuDetails) other).originalJson)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int h = canPurchase ? 1 : 0;
    // sku is hashed without a null check because the constructor rejects null. Each step
    // multiplies by 31 and a null field adds 0. For canPurchase true, sku "a" (hash 97) and the
    // rest null, h goes 1, 3968, 123008, 3813248, 118210688, then wraps past the int range to
    // -630435968.
    h = (h * 31 + sku.hashCode()) * 31;
    h = (h + (type != null ? type.hashCode() : 0)) * 31;
    h = (h + (price != null ? price.hashCode() : 0)) * 31;
    h = (h + (title != null ? title.hashCode() : 0)) * 31;
    h = (h + (description != null ? description.hashCode() : 0)) * 31;
    h = h + (originalJson != null ? originalJson.hashCode() : 0);
    return h;
  }

  @Override
  public String toString() {
    // Null fields print as the word null, e.g. AugmentedSkuDetails(canPurchase=true, sku=a,
    // type=null, ...).
    StringBuilder stringBuilder = new StringBuilder("AugmentedSkuDetails(canPurchase=");
    stringBuilder.append(canPurchase);
    stringBuilder.append(", sku=");
    stringBuilder.append(sku);
    stringBuilder.append(", type=");
    stringBuilder.append(type);
    stringBuilder.append(", price=");
    stringBuilder.append(price);
    stringBuilder.append(", title=");
    stringBuilder.append(title);
    stringBuilder.append(", description=");
    stringBuilder.append(description);
    stringBuilder.append(", originalJson=");
    stringBuilder.append(originalJson);
    stringBuilder.append(')');
    return stringBuilder.toString();
  }
}
