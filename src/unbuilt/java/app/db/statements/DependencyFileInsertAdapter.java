package app.db.statements;

import app.core2.Database;
import app.core2.ScopedRunner;
import app.registry.Registry;
import app.sqlite.BindingStatement;

/**
 * Kind 1 (files_table) is built from src/main/java/app/db/statements/DependencyFileInsertAdapter.java.
 * Binds one entity per call into one of two tables, fixed when the object is built. The value
 * given to doWork must be of that table's type, or the cast throws ClassCastException.
 */
public class DependencyFileInsertAdapter extends ScopedRunner {
    public DependencyFileInsertAdapter(Registry database, Database __db) {
        super(__db);
        this.kind = 0;
    }
    
    @Override
    public String createQuery() {
        switch (kind) {
            case 0: {
                // OR IGNORE keeps an existing row with the same key and drops the new one without
                // an error.
                return "INSERT OR IGNORE INTO `Dependency`(`work_spec_id`,`prerequisite_id`) VALUES (?,?)";
            }
        }
    }
    
    @Override
    public void doWork(BindingStatement stmt, Object value) {
        switch (kind) {
            case 0: {
                final Dependency _tmpEntity = (Dependency)value;
                if (_tmpEntity.workSpecId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, _tmpEntity.workSpecId);
                }
                if (_tmpEntity.prerequisiteId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmpEntity.prerequisiteId);
                }
                break;
            }
        }
    }
}
