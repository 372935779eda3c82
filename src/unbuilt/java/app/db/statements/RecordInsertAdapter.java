/*
 * Inserts WorkName or WorkTag rows, one per doWork call, with the table fixed by the constructor
 * that ran: kind 0 for the ClientContext form and kind 1 for the n0_2 form. createQuery returns
 * the statement, and doWork binds the record's two strings to its placeholders in column order. A
 * null field is bound as SQL NULL. The database argument only chooses the kind and is not kept.
 */
package app.db.statements;

import androidx.appcompat.widget.n0_2;

import app.core2.Database;
import app.core2.ScopedRunner;
import app.sqlite.BindingStatement;

/**
 * Kinds 2 and 3 (remove_ads, favourites) are built from src/main/java/app/db/statements/RecordInsertAdapter.java.
 * kind picks the target table. doWork casts the value to that table's type, so a mismatched value
 * throws ClassCastException.
 */
public class RecordInsertAdapter extends ScopedRunner {
    public RecordInsertAdapter(ClientContext database, Database __db) {
        super(__db);
        this.kind = 0;
    }
    
    public RecordInsertAdapter(n0_2 database, Database __db) {
        super(__db);
        this.kind = 1;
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
        }
    }
    
    @Override
    public void doWork(BindingStatement stmt, Object value) {
        // A kind outside 0 and 1 leaves both placeholders unbound.
        switch (kind) {
            case 0: {
                // Placeholder 1 takes name and placeholder 2 takes work_spec_id, matching the
                // column list in the kind 0 SQL.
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
                // Same order as kind 0: tag goes to placeholder 1 and work_spec_id to placeholder
                // 2.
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
        }
    }
}
