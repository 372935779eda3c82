/*
 * Supplies the insert SQL and the parameter binding for one entity into either AugmentedSkuDetails
 * or history. The table is fixed by which DAO type the constructor receives: AugmentedSkuDao sets
 * kind 1 and HistoryDao_Impl sets kind 3. createQuery and doWork must stay in step, because
 * doWork's bind index n fills the nth column named in that kind's SQL.
 */
package app.db.statements;

import app.billing2.AugmentedSkuDao;
import app.billing2.AugmentedSkuDetails;
import app.core2.ScopedRunner;
import app.history.HistoryDao_Impl;
import app.history.HistoryItem;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Two insert statements in one class (the other kinds of this class stay out of the build in
 * src/unbuilt/java/app/db/statements/MixedInsertAdapter.java). kind picks the SQL and how doWork casts and binds the
 * value, so a value of any other type fails with ClassCastException.
 */
public class MixedInsertAdapter extends ScopedRunner {
    // selects the table this adapter writes to, set by the constructor used
    public final int kind;
    
    public MixedInsertAdapter(AugmentedSkuDao dao, RoomDatabase __db) {
        super(__db);
        this.kind = 1;
    }
    
    /**
     * Kind 3 has no case of its own; both createQuery and doWork reach it through their default
     * branches.
     */
    public MixedInsertAdapter(HistoryDao_Impl dao, RoomDatabase __db) {
        super(__db);
        this.kind = 3;
    }
    
    @Override
    public String createQuery() {
        switch (kind) {
            case 1: {
                // OR REPLACE makes a row whose key conflicts with an existing one overwrite it
                // instead of failing.
                return "INSERT OR REPLACE INTO `AugmentedSkuDetails` (`canPurchase`,`sku`,`type`,`price`,`title`,`description`,`originalJson`) VALUES (?,?,?,?,?,?,?)";
            }
            default: {
                return "INSERT OR REPLACE INTO `history` (`url`,`title`,`time`) VALUES (?,?,?)";
            }
        }
    }
    
    @Override
    public void doWork(SupportSQLiteStatement stmt, Object value) {
        switch (kind) {
            case 1: {
                final AugmentedSkuDetails _tmpEntity_1 = (AugmentedSkuDetails)value;
                // The boolean is stored as an integer: true binds 1 and false binds 0.
                final int _tmp = _tmpEntity_1.canPurchase ? 1 : 0;
                stmt.bindLong(1, _tmp);
                // Each string field is checked so that a null value becomes SQL NULL through
                // bindNull; the same pattern repeats for columns 3 to 7.
                if (_tmpEntity_1.sku == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmpEntity_1.sku);
                }
                if (_tmpEntity_1.type == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmpEntity_1.type);
                }
                if (_tmpEntity_1.price == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmpEntity_1.price);
                }
                if (_tmpEntity_1.title == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmpEntity_1.title);
                }
                if (_tmpEntity_1.description == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmpEntity_1.description);
                }
                if (_tmpEntity_1.originalJson == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, _tmpEntity_1.originalJson);
                }
                break;
            }
            default: {
                final HistoryItem _tmpEntity_3 = (HistoryItem)value;
                // url and title follow the same null-to-NULL rule, while time at index 3 is bound
                // as a number with no null check.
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
                stmt.bindLong(3, _tmpEntity_3.time);
                break;
            }
        }
    }
}
