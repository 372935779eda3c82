/*
 * Proxy that sends Room's multi-instance invalidation callback over a binder. notifyTablesChanged
 * writes the interface token and table names, sends transaction 1 one-way, and recycles the parcel
 * in finally so that it is returned even if transact throws.
 */
package app.core2;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class InvalidationProxy implements InvalidationCallback {

	public IBinder binder;

	public InvalidationProxy(IBinder iBinder) {
		binder = iBinder;
	}

    @Override
    public IBinder asBinder() {
        return binder;
    }

    @Override
    public void notifyTablesChanged(String[] tables) throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();
        try {
            parcelObtain.writeInterfaceToken("androidx.room.IMultiInstanceInvalidationCallback");
            parcelObtain.writeStringArray(tables);
            // Flag 1 makes this a one-way call without a reply parcel.
            if (!binder.transact(1, parcelObtain, null, 1)) {
                int i = CallbackStub.defaultCode;
            }
        } finally {
            parcelObtain.recycle();
        }
    }

}
