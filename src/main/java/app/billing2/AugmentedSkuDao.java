/*
 * Reads and writes SKU-detail rows in a Room database. The constructor keeps the database in
 * primary, an insert adapter in secondary and an update statement in tertiary. insert hands a row
 * to the adapter inside a transaction. findBySku runs a one-parameter SELECT and maps the first
 * matching row into AugmentedSkuDetails, or returns null. AugmentedSkuHelper casts primary and
 * tertiary itself, so their types must stay as the constructor sets them.
 */
package app.billing2;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.core2.ScopedRunner;
import app.db.statements.MixedInsertAdapter;
import app.db.statements.MixedUpdateQuery;

/**
 * The SKU-details DAO role of this class. Its other roles (ads, mediation, crypto, pager, stream and
 * open-helper code that nothing in the app uses) stay out of the build in
 * src/unbuilt/java/app/billing2/AugmentedSkuDao.java.
 */
public class AugmentedSkuDao {
  public final int kind;
  /**
   * Holds the RoomDatabase passed to the constructor; insert, findBySku and AugmentedSkuHelper all
   * cast it back.
   */
  public Object primary;
  /**
   * insert casts this to ScopedRunner and calls run on it with the row.
   */
  public Object secondary;
  /**
   * AugmentedSkuHelper casts this to SharedSQLiteStatement, binds the flag to parameter 1 and the
   * sku to parameter 2.
   */
  public Object tertiary;

  public void insert(final AugmentedSkuDetails value) {
    ((RoomDatabase) primary).assertNotSuspendingTransaction();
    ((RoomDatabase) primary).assertNotMainThread();
    ((RoomDatabase) primary).beginTransaction();
    try {
      ((ScopedRunner)secondary).run(value);
      ((RoomDatabase) primary).setTransactionSuccessful();
    } finally {
      ((RoomDatabase) primary).endTransaction();
    }
  }

  public AugmentedSkuDetails findBySku(final String sku) {
    // Pooled query with one argument slot; it must go back to the pool through release in the
    // finally block.
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM AugmentedSkuDetails WHERE sku = ?", 1);
    _statement.bindString(1, sku);
    ((RoomDatabase) primary).assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query((RoomDatabase) primary, _statement, false, null);
    try {
      // Each lookup throws IllegalArgumentException if the column is absent, so a renamed column
      // fails here rather than yielding wrong data.
      final int _cursorIndexOfCanPurchase = CursorUtil.getColumnIndexOrThrow(_cursor, "canPurchase");
      final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfOriginalJson = CursorUtil.getColumnIndexOrThrow(_cursor, "originalJson");
      final AugmentedSkuDetails _result;
      // Only the first row is read; an empty result yields null.
      if (_cursor.moveToFirst()) {
        final boolean _tmpCanPurchase;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCanPurchase);
        // SQLite keeps the flag as an integer, so any nonzero value, such as 1 or 2, reads as
        // true.
        _tmpCanPurchase = _tmp != 0;
        final String _tmpSku;
        // The WHERE sku = ? match never selects a NULL sku, so this branch cannot pass null to the
        // constructor, which rejects it.
        if (_cursor.isNull(_cursorIndexOfSku)) {
          _tmpSku = null;
        } else {
          _tmpSku = _cursor.getString(_cursorIndexOfSku);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final String _tmpPrice;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmpPrice = null;
        } else {
          _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpOriginalJson;
        if (_cursor.isNull(_cursorIndexOfOriginalJson)) {
          _tmpOriginalJson = null;
        } else {
          _tmpOriginalJson = _cursor.getString(_cursorIndexOfOriginalJson);
        }
        _result = new AugmentedSkuDetails(_tmpCanPurchase,_tmpSku,_tmpType,_tmpPrice,_tmpTitle,_tmpDescription,_tmpOriginalJson);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public AugmentedSkuDao(RoomDatabase database) {
    kind = 0;
    primary = database;
    secondary = new MixedInsertAdapter(this, database);
    tertiary = new MixedUpdateQuery(this, database);
  }
}
