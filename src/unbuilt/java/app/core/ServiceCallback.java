/*
 * Binder callback interface delivering data holders, status models and integer status codes.
 */
package app.core;

import android.os.IInterface;

public interface ServiceCallback extends IInterface {
    void onData(DataHolder data);

    void onResult(StatusModel status);

    void onStatus(int code);
}
