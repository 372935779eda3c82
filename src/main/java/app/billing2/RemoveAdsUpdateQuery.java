/*
 * Holds Room's reusable SQL statement that updates one remove_ads row, located by its current id.
 */
package app.billing2;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public class RemoveAdsUpdateQuery extends SharedSQLiteStatement {
    public RemoveAdsUpdateQuery(ImageTintHelper imageTintHelper, RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // Binds entitled, new id, then old id.
        return "UPDATE OR ABORT `remove_ads` SET `entitled` = ?,`id` = ? WHERE `id` = ?";
    }
}
