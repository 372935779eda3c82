package in.sytatra.billing2.localdb;

import android.content.Context;

import app.core2.s0_2;

import app.billing2.AugmentedSkuDao;
import app.billing2.ImageTintHelper;
import app.billing2.PurchaseDatabase;

import u9.g_2;
import u9.j_2;

/**
 * Holds the single database instance for the process. It is created lazily on first getInstance
 * and kept in INSTANCE afterwards.
 */
public abstract class LocalBillingDb extends s0_2 {

    /**
     * Volatile so that a thread skipping the lock still sees a fully built instance once another
     * thread has published it.
     */
    public static volatile LocalBillingDb INSTANCE = null;
    public abstract ImageTintHelper augmentedSkuDetailsDao();

    public abstract AugmentedSkuDao purchaseDao();
    public abstract PurchaseDatabase  removeAdsDao();

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(g_2 defaultConstructorMarker) {
        }

        public final LocalBillingDb getInstance(Context context) {
            j_2.e(context, "context");
            LocalBillingDb instance = INSTANCE;
            if (instance == null) {
                synchronized (this) {
                    // Read again under the lock so two threads that both saw null build only one
                    // database.
                    instance = INSTANCE;
                    if (instance == null) {
                        // The application context keeps the static instance from holding on to the
                        // caller's context.
                        s0_2.a_2 databaseBuilder = h.a_2.c(context.getApplicationContext(), LocalBillingDb.class, "purchase_db");
                        databaseBuilder.h = false;
                        databaseBuilder.i = true;
                        instance = (LocalBillingDb) databaseBuilder.b();
                        LocalBillingDb.INSTANCE = instance;
                    }
                }
            }
            return instance;
        }
    }

}
