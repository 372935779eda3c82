package app.billing2;

import androidx.room.RoomDatabase;

import app.db.statements.RecordInsertAdapter;

/**
 * The remove_ads DAO role of this class. Its view-tint, provider and open-helper-factory roles, which
 * nothing in the app uses, stay out of the build in src/unbuilt/java/app/billing2/ImageTintHelper.java.
 */
public class ImageTintHelper {
    // Each field's role depends on the constructor that was used.
    public final Object imageView;
    public Object supportTintInfo;
    public Object imageTintInfo;
    public Object backgroundTintInfo;

    /**
     * Database role: the database sits in imageView, with the insert adapter, delete query and
     * update query in the other three fields.
     */
    public ImageTintHelper(RoomDatabase database) {
        this.imageView = database;
        this.supportTintInfo = new RecordInsertAdapter(this, database);
        this.imageTintInfo = new RemoveAdsDeleteQuery(this, database);
        this.backgroundTintInfo = new RemoveAdsUpdateQuery(this, database);
    }
}
