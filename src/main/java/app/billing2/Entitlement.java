/*
 * Base type for saved entitlements, each starting at version 1.
 */
package app.billing2;

public abstract class Entitlement {
  public int version = 1;
}
