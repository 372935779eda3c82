/*
 * Binds entity values into two insert statements, with the kind set by the constructor. Kind 0
 * writes a SystemIdInfo into SystemIdInfo, and kind 2 writes a PurchaseRecord into purchase_table.
 * createQuery gives the SQL for the kind and doWork fills its two placeholders from the value, so
 * both rely on the same kind. The database object is kept as target because kind 2 needs its
 * encryptor at bind time.
 */
package app.db.statements;

import app.billing2.PurchaseDatabase;
import app.billing2.PurchaseRecord;
import app.core2.Database;
import app.core2.ScopedRunner;
import app.security.Encryptor;
import app.sqlite.BindingStatement;
import app.system.SystemIdDao;

/**
 * Kinds 1 and 3 (AugmentedSkuDetails, history) are built from src/main/java/app/db/statements/MixedInsertAdapter.java.
 * Four insert statements in one class. kind picks the SQL and how doWork casts and binds the
 * value, so a value of any other type fails with ClassCastException.
 */
public class MixedInsertAdapter extends ScopedRunner {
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
    
    public MixedInsertAdapter(PurchaseDatabase database, Database __db) {
        super(__db);
        this.kind = 2;
        this.target = database;
    }
    
    @Override
    public String createQuery() {
        switch (kind) {
            case 0: {
                // OR REPLACE deletes any existing row that conflicts with the new one and then
                // inserts, so a repeated insert keeps the latest system_id.
                return "INSERT OR REPLACE INTO `SystemIdInfo`(`work_spec_id`,`system_id`) VALUES (?,?)";
            }
            case 2: {
                // OR ABORT makes a conflicting insert fail and undoes this statement's changes
                // instead of overwriting. A bound 0 for id becomes NULL.
                return "INSERT OR ABORT INTO `purchase_table` (`data`,`id`) VALUES (?,nullif(?, 0))";
            }
        }
    }
    
    @Override
    public void doWork(BindingStatement stmt, Object value) {
        // The cases use the same kind values as createQuery; any other kind binds nothing.
        switch (kind) {
            case 0: {
                // A null workSpecId is bound as SQL NULL instead of being passed to bindString.
                final SystemIdInfo _tmpEntity = (SystemIdInfo)value;
                if (_tmpEntity.workSpecId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, _tmpEntity.workSpecId);
                }
                stmt.bindLong(2, (long)_tmpEntity.systemId);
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
        }
    }
}
