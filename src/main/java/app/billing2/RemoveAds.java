/*
 * entitled stays fixed once built, while id is an ordinary field that defaults to 1.
 */
package app.billing2;

/**
 * The remove-ads entitlement, one row of the remove_ads table; the fixed id keeps that row single.
 */
public final class RemoveAds extends Entitlement {
  public final boolean entitled;
  public int id = 1;

  public RemoveAds(boolean entitled) {
    this.entitled = entitled;
  }
}
