package app.billing2;

import app.core2.ChainedTask;
import app.core2.Database;

public class RemoveAdsDeleteQuery extends ChainedTask {
  public RemoveAdsDeleteQuery(final ImageTintHelper __db, Database __db_1) {
    super(__db_1);
  }

  @Override
  public String createQuery() {
    // Deletes the remove_ads row whose id is bound at parameter 1.
    final String _query = "DELETE FROM `remove_ads` WHERE `id` = ?";
    return _query;
  }
}
