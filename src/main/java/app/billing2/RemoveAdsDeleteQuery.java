/*
 * Reusable statement that deletes the remove_ads row whose id is bound to its one parameter; only
 * the database argument reaches the superclass.
 */
package app.billing2;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public class RemoveAdsDeleteQuery extends SharedSQLiteStatement {
  public RemoveAdsDeleteQuery(final ImageTintHelper __db, RoomDatabase __db_1) {
    super(__db_1);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM `remove_ads` WHERE `id` = ?";
    return _query;
  }
}
