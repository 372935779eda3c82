/*
 * Supplies the insert SQL and its parameter binding for either remove_ads or favourites, chosen by
 * the constructor's argument type: ImageTintHelper sets kind 2 and FavouriteDao sets kind 3.
 * doWork fills the placeholders for one entity per call, in the column order written in
 * createQuery.
 */
package app.db.statements;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.billing2.ImageTintHelper;
import app.billing2.RemoveAds;
import app.core2.ScopedRunner;
import app.history.FavouriteDao;
import app.history.FavouriteItem;

/**
 * kind picks the target table (kinds 0 and 1 stay out of the build in
 * src/unbuilt/java/app/db/statements/RecordInsertAdapter.java). doWork casts the value to that table's type, so a mismatched value
 * throws ClassCastException.
 */
public class RecordInsertAdapter extends ScopedRunner {
    // selects the table this adapter writes to, set by the constructor used
    public final int kind;
    
    public RecordInsertAdapter(ImageTintHelper dao, RoomDatabase __db) {
        super(__db);
        this.kind = 2;
    }
    
    /**
     * Kind 3 is served by the default branch of both switches, so any kind other than 2 behaves
     * the same way.
     */
    public RecordInsertAdapter(FavouriteDao dao, RoomDatabase __db) {
        super(__db);
        this.kind = 3;
    }
    
    @Override
    public String createQuery() {
        switch (kind) {
            case 2: {
                // OR REPLACE means a conflicting existing row is replaced rather than the insert
                // being rejected.
                return "INSERT OR REPLACE INTO `remove_ads` (`entitled`,`id`) VALUES (?,?)";
            }
            default: {
                return "INSERT OR REPLACE INTO `favourites` (`url`,`title`,`isFavourite`) VALUES (?,?,?)";
            }
        }
    }
    
    @Override
    public void doWork(SupportSQLiteStatement stmt, Object value) {
        switch (kind) {
            case 2: {
                final RemoveAds _tmpEntity_2 = (RemoveAds)value;
                // entitled is stored as 1 for true and 0 for false.
                final int _tmp = _tmpEntity_2.entitled ? 1 : 0;
                stmt.bindLong(1, _tmp);
                stmt.bindLong(2, _tmpEntity_2.id);
                break;
            }
            default: {
                final FavouriteItem _tmpEntity_3 = (FavouriteItem)value;
                if (_tmpEntity_3.url == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, _tmpEntity_3.url);
                }
                if (_tmpEntity_3.title == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmpEntity_3.title);
                }
                // isFavourite is numeric rather than boolean, so it is widened to long and stored
                // as it is, with no 1/0 mapping.
                stmt.bindLong(3, (long)_tmpEntity_3.isFavourite);
                break;
            }
        }
    }
}
