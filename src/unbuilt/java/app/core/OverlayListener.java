/*
 * Binder-capable listener with success, failure-message and AdError callbacks.
 */
package app.core;

import android.os.IInterface;

public interface OverlayListener extends IInterface {
    void onSuccess();

    void onFailure(String message);

    void onError(AdError error);
}
