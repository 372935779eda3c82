/*
 * Supplies a reusable statement that deletes every row of history. Its sole constructor sets kind
 * 2, and createQuery has only a default branch, so any kind yields the same SQL.
 */
package app.db.statements;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import app.history.HistoryDao_Impl;

public class MixedCleanupQuery extends SharedSQLiteStatement {
    // selects the statement this query runs, set by the constructor used
    public final int kind;
    
    public MixedCleanupQuery(HistoryDao_Impl dao, RoomDatabase __db) {
        super(__db);
        this.kind = 2;
    }
    
    @Override
    public String createQuery() {
        switch (kind) {
            default: {
                return "DELETE FROM history";
            }
        }
    }
}
