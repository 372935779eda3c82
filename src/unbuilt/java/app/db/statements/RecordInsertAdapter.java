package app.db.statements;

import androidx.appcompat.widget.n0_2;

import app.billing2.ImageTintHelper;
import app.billing2.RemoveAds;
import app.core2.Database;
import app.core2.ScopedRunner;
import app.history.FavouriteDao;
import app.history.FavouriteItem;
import app.sqlite.BindingStatement;

/**
 * kind picks the target table. doWork casts the value to that table's type, so a mismatched value
 * throws ClassCastException.
 */
public class RecordInsertAdapter extends ScopedRunner {
    // selects the table this adapter writes to, set by the constructor used
    public final int kind;
    
    public RecordInsertAdapter(ClientContext database, Database __db) {
        super(__db);
        this.kind = 0;
    }
    
    public RecordInsertAdapter(n0_2 database, Database __db) {
        super(__db);
        this.kind = 1;
    }
    
    public RecordInsertAdapter(ImageTintHelper database, Database __db) {
        super(__db);
        this.kind = 2;
    }
    
    public RecordInsertAdapter(FavouriteDao database, Database __db) {
        super(__db);
        this.kind = 3;
    }
    
    @Override
    public String createQuery() {
        switch (kind) {
            case 0: {
                // OR IGNORE drops a new row whose key already exists, so inserting the same name
                // twice is harmless.
                return "INSERT OR IGNORE INTO `WorkName`(`name`,`work_spec_id`) VALUES (?,?)";
            }
            case 1: {
                // Same rule as WorkName: a repeated tag for a work spec is skipped without an
                // error.
                return "INSERT OR IGNORE INTO `WorkTag`(`tag`,`work_spec_id`) VALUES (?,?)";
            }
            case 2: {
                // OR REPLACE deletes and rewrites a row with the same key, so the latest entitled
                // flag wins.
                return "INSERT OR REPLACE INTO `remove_ads` (`entitled`,`id`) VALUES (?,?)";
            }
            default: {
                // A conflicting favourite is replaced by the new one, taking its title and flag.
                return "INSERT OR REPLACE INTO `favourites` (`url`,`title`,`isFavourite`) VALUES (?,?,?)";
            }
        }
    }
    
    @Override
    public void doWork(BindingStatement stmt, Object value) {
        switch (kind) {
            case 0: {
                final WorkNameRecord _tmpEntity = (WorkNameRecord)value;
                if (_tmpEntity.name == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, _tmpEntity.name);
                }
                if (_tmpEntity.workSpecId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmpEntity.workSpecId);
                }
                break;
            }
            case 1: {
                final WorkTag _tmpEntity_1 = (WorkTag)value;
                if (_tmpEntity_1.tag == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, _tmpEntity_1.tag);
                }
                if (_tmpEntity_1.workSpecId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmpEntity_1.workSpecId);
                }
                break;
            }
            case 2: {
                final RemoveAds _tmpEntity_2 = (RemoveAds)value;
                // entitled is stored as 1 or 0. The id is bound as given.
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
                // isFavourite is numeric and stored as is, not folded to 0 or 1.
                stmt.bindLong(3, (long)_tmpEntity_3.isFavourite);
                break;
            }
        }
    }
}
