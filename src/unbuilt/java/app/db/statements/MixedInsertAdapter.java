package app.db.statements;

import app.billing2.AugmentedSkuDao;
import app.billing2.AugmentedSkuDetails;
import app.billing2.PurchaseDatabase;
import app.billing2.PurchaseRecord;
import app.core2.Database;
import app.core2.ScopedRunner;
import app.history.AdLoader;
import app.history.HistoryItem;
import app.security.Encryptor;
import app.sqlite.BindingStatement;
import app.system.SystemIdDao;

/**
 * Four insert statements in one class. kind picks the SQL and how doWork casts and binds the
 * value, so a value of any other type fails with ClassCastException.
 */
public class MixedInsertAdapter extends ScopedRunner {
    // selects the table this adapter writes to, set by the constructor used
    public final int kind;
    
    /**
     * Stored as passed in. The shown code reads it only for kind 2, where it must be a
     * PurchaseDatabase.
     */
    public final Object target;
    
    public MixedInsertAdapter(SystemIdDao database, Database __db) {
        super(__db);
        this.kind = 0;
        this.target = database;
    }
    
    public MixedInsertAdapter(AugmentedSkuDao database, Database __db) {
        super(__db);
        this.kind = 1;
        this.target = database;
    }
    
    public MixedInsertAdapter(PurchaseDatabase database, Database __db) {
        super(__db);
        this.kind = 2;
        this.target = database;
    }
    
    public MixedInsertAdapter(AdLoader database, Database __db) {
        super(__db);
        this.kind = 3;
        this.target = database;
    }
    
    @Override
    public String createQuery() {
        switch (kind) {
            case 0: {
                return "INSERT OR REPLACE INTO `SystemIdInfo`(`work_spec_id`,`system_id`) VALUES (?,?)";
            }
            case 1: {
                // The column order here fixes bind indexes 1 to 7 in doWork, so reordering columns
                // means renumbering every bind.
                return "INSERT OR REPLACE INTO `AugmentedSkuDetails` (`canPurchase`,`sku`,`type`,`price`,`title`,`description`,`originalJson`) VALUES (?,?,?,?,?,?,?)";
            }
            case 2: {
                // OR ABORT makes a conflicting insert fail and undoes this statement's changes
                // instead of overwriting. A bound 0 for id becomes NULL.
                return "INSERT OR ABORT INTO `purchase_table` (`data`,`id`) VALUES (?,nullif(?, 0))";
            }
            default: {
                return "INSERT OR REPLACE INTO `history` (`url`,`title`,`time`) VALUES (?,?,?)";
            }
        }
    }
    
    @Override
    public void doWork(BindingStatement stmt, Object value) {
        switch (kind) {
            case 0: {
                final SystemIdInfo _tmpEntity = (SystemIdInfo)value;
                if (_tmpEntity.workSpecId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, _tmpEntity.workSpecId);
                }
                stmt.bindLong(2, (long)_tmpEntity.systemId);
                break;
            }
            case 1: {
                final AugmentedSkuDetails _tmpEntity_1 = (AugmentedSkuDetails)value;
                // canPurchase is stored as 1 or 0.
                final int _tmp = _tmpEntity_1.canPurchase ? 1 : 0;
                stmt.bindLong(1, _tmp);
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
            case 2: {
                final PurchaseRecord _tmpEntity_2 = (PurchaseRecord)value;
                // The purchase is stored in its encrypted form, never as given. If the encryptor
                // returns null, the column gets NULL.
                final String _tmp_1 = ((Encryptor)((PurchaseDatabase)target).encryptor).encrypt(_tmpEntity_2.purchase);
                if (_tmp_1 == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, _tmp_1);
                }
                // The state is bound to the id placeholder, so a state of 0 is stored as a NULL
                // id.
                stmt.bindLong(2, (long)_tmpEntity_2.state);
                break;
            }
            default: {
                final HistoryItem _tmpEntity_3 = (HistoryItem)value;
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
