/*
 * Handler callback that claims only messages whose what is 0 and returns false for the rest, so
 * the Handler handles those itself; for what 0 it locks the DAO's db and calls setState(null, 2).
 */
package app.billing;

import android.os.Handler;
import android.os.Message;

import androidx.appcompat.widget.r0_2;

import billingdb.RemoveAdsDao;

public class MessageHandler implements Handler.Callback {

    public final RemoveAdsDao database;

    public MessageHandler(RemoveAdsDao database) {
        this.database = database;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what != 0) {
            return false;
        }
        RemoveAdsDao database = this.database;
        r0_2.a(message.obj);
        synchronized (database.db) {
            r0_2.a(database.pending);
            database.setState(null, 2);
            throw null;
        }
    }
}
