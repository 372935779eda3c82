package app.history;

import app.core2.SharedStatement;
import app.core2.SqlDatabase;

public class ClearQuery extends SharedStatement {

    /**
     * 0 when built with a FavouriteDao, 1 when built with an Environment2; it selects which delete
     * statement createQuery returns.
     */
    public final int queryType;

    public ClearQuery(FavouriteDao this$, SqlDatabase database) {
        super(database);
        queryType = 0;
    }

    public ClearQuery(Environment2 read, SqlDatabase write) {
        super(write);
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
