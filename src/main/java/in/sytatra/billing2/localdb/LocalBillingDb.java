/*
 * Declares a Room database with three DAO getters, two returning ImageTintHelper and one returning
 * AugmentedSkuDao, and a companion whose getInstance builds one shared instance on its first call
 * and returns that instance afterwards.
 */
package in.sytatra.billing2.localdb;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.billing2.AugmentedSkuDao;
import app.billing2.ImageTintHelper;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class LocalBillingDb extends RoomDatabase {

    /**
     * Volatile so the unlocked read in getInstance sees an instance that another thread has fully
     * built; null until the first getInstance call.
     */
    public static volatile LocalBillingDb INSTANCE = null;
    public abstract ImageTintHelper augmentedSkuDetailsDao();

    public abstract AugmentedSkuDao purchaseDao();
    public abstract ImageTintHelper removeAdsDao();

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public final LocalBillingDb getInstance(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            LocalBillingDb instance = INSTANCE;
            if (instance == null) {
                synchronized (this) {
                    // Read again under the lock so that two threads that both saw null build only
                    // one database.
                    instance = INSTANCE;
                    if (instance == null) {
                        // The application context is used so the shared instance keeps no
                        // reference to a shorter-lived context such as an Activity.
                        RoomDatabase.Builder<LocalBillingDb> databaseBuilder = Room.databaseBuilder(context.getApplicationContext(), LocalBillingDb.class, "purchase_db");
                        // When the stored schema version differs and no migration is registered,
                        // Room drops and recreates the tables, so stored rows are lost.
                        databaseBuilder.fallbackToDestructiveMigration();
                        instance = (LocalBillingDb) databaseBuilder.build();
                        LocalBillingDb.INSTANCE = instance;
                    }
                }
            }
            return instance;
        }
    }

}
