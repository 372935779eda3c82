/*
 * Holds one shared delete statement whose single placeholder takes the url to remove.
 */
package app.db.statements;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import app.history.FavouriteDao;

/**
 * The favourites delete by url, the counterpart of the history one in MixedUpdateQuery.
 */
public class RecordDeleteAdapter extends SharedSQLiteStatement {

    public RecordDeleteAdapter(FavouriteDao dao, RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        // With LIKE, any % or _ in the bound url acts as a wildcard.
        return "DELETE FROM favourites WHERE url LIKE ?";
    }
}
