/*
 * Pairs the scroll_data insert SQL with doWork, which binds one ScrollInfoItem's url and scroll
 * position to the two placeholders.
 */
package app.db.statements;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.core2.ScopedRunner;
import app.history.ScrollDataDao_Impl;
import app.history.ScrollInfoItem;

/**
 * kind 0 writes a WorkSpec row (that kind stays out of the build in
 * src/unbuilt/java/app/db/statements/WorkSpecInsertAdapter.java). Any other kind writes a scroll_data row.
 */
public class ScrollDataInsertAdapter extends ScopedRunner {
    // selects the table this adapter writes to, set by the constructor used
    public final int kind;
    /**
     * This is the only constructor, so kind is always 1 and only the default branches run.
     */
    public ScrollDataInsertAdapter(ScrollDataDao_Impl dao, RoomDatabase __db) {
        super(__db);
        this.kind = 1;
    }
    
    @Override
    public String createQuery() {
        switch (kind) {
            default: {
                // When the new row conflicts with a stored one on a unique or primary key, OR
                // REPLACE swaps in the new position instead of failing.
                return "INSERT OR REPLACE INTO `scroll_data` (`url`,`scrollPos`) VALUES (?,?)";
            }
        }
    }
    
    @Override
    public void doWork(SupportSQLiteStatement stmt, Object value) {
        switch (kind) {
            default: {
                final ScrollInfoItem _tmpEntity_1 = (ScrollInfoItem)value;
                // A null url is bound as SQL NULL, because bindString does not accept null.
                if (_tmpEntity_1.url == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, _tmpEntity_1.url);
                }
                // scrollPos is stored as a double.
                stmt.bindDouble(2, _tmpEntity_1.scrollPos);
                break;
            }
        }
    }
}
