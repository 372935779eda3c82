/*
 * Binder-capable listener told of an outcome: success, or failure with a message.
 */
package app.core;

import android.os.IInterface;

public interface ResultListener extends IInterface {
    void onSuccess();

    void onFailure(String message);
}
