package app.billing2;

import app.core2.ChainedTask;
import app.core2.LocalDatabase;

public class RemoveAdsUpdateQuery extends ChainedTask {
    public RemoveAdsUpdateQuery(ImageTintHelper imageTintHelper, LocalDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // Binds entitled, then new id, then old id to match the row.
        return "UPDATE OR ABORT `remove_ads` SET `entitled` = ?,`id` = ? WHERE `id` = ?";
    }
}
