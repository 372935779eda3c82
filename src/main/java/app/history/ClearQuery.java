package app.history;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class ClearQuery extends SharedSQLiteStatement {

    /**
     * 0 when built with a FavouriteDao, 1 when built with a ScrollDataDao_Impl; it selects which delete
     * statement createQuery returns.
     */
    public final int queryType;

    public ClearQuery(FavouriteDao dao, RoomDatabase database) {
        super(database);
        queryType = 0;
    }

    public ClearQuery(ScrollDataDao_Impl dao, RoomDatabase database) {
        super(database);
        queryType = 1;
    }

    @Override
    public String createQuery() {
        String _query;
        switch(queryType) {
            case 0:
            _query = "DELETE FROM favourites";
            break;
            default:
            // Takes one bound argument matched with LIKE, so % and _ in it act as wildcards.
            _query = "DELETE FROM scroll_data WHERE url LIKE ?";
            break;
        }
        return _query;
    }

}
