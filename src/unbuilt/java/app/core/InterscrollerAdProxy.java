/*
 * Client-side binder proxy. Each call sends a fresh parcel under transaction code 1 or 2 and
 * decodes the reply.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;

import binding.WrapperParcels;
import wrapper.ObjectHandle;

public final class InterscrollerAdProxy extends BinderProxy implements InterscrollerAd {
    public InterscrollerAdProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.IMediationInterscrollerAd", 0);
    }

    @Override
    public final ObjectHandle getWrappedView() {
        return WrapperParcels.readWrapper(transactForReply(1, obtainParcel()));
    }

    @Override
    public final boolean isLoaded() {
        // Any nonzero reply int counts as loaded, and the reply parcel is recycled once it has
        // been read.
        final Parcel reply = transactForReply(2, obtainParcel());
        final ClassLoader loader = ParcelHelper.CLASS_LOADER;
        final boolean loaded = reply.readInt() != 0;
        reply.recycle();
        return loaded;
    }
}
