/*
 * Client binder proxy that forwards signal callbacks as transactions: onEventLogged sends code 3
 * and onError sends code 2.
 */
package app.core;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class SignalCallbackProxy extends BinderProxy implements SignalCallback {
    public SignalCallbackProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.signals.ISignalCallback", 0);
    }

    @Override
    public final void onEventLogged(String string, String string2, Bundle bundle) {
        Parcel data = this.obtainParcel();
        data.writeString(string);
        data.writeString(string2);
        // The write order, two strings then the Bundle, must match the order in which the
        // receiving side reads them.
        ParcelHelper.writeTyped(data, bundle);
        this.transact(3, data);
    }

    @Override
    public final void onError(String string) {
        Parcel data = this.obtainParcel();
        data.writeString(string);
        this.transact(2, data);
    }
}
