/*
 * Sends each rewarded-video mediation callback across a binder. Every method obtains a parcel,
 * writes the adapter wrapper as an interface, appends any extra argument, and transacts under a
 * fixed code. The codes and the order of writes form the wire contract with the receiving side, so
 * changing either breaks decoding there.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;

import app.wrapper.WrappedObject;

public final class MediationRewardedVideoAdListenerProxy extends RemoteProxy implements RewardedVideoMediationListener {
    public MediationRewardedVideoAdListenerProxy(IBinder iBinder) {
        // The descriptor string names the remote interface and must match the one the receiving
        // stub checks.
        super(iBinder, "com.google.android.gms.ads.internal.reward.mediation.client.IMediationRewardedVideoAdListener",
                0);
    }

    @Override
    public final void onVideoAdStarted(WrappedObject adapterWrapper) {
        Parcel parcel = obtainParcel();
        ParcelWriter.writeInterface(parcel, adapterWrapper);
        transact(5, parcel);
    }

    @Override
    public final void onVideoAdError(WrappedObject adapterWrapper, int i) {
        Parcel parcel = obtainParcel();
        ParcelWriter.writeInterface(parcel, adapterWrapper);
        parcel.writeInt(i);
        transact(9, parcel);
    }

    @Override
    public final void onVideoAdEnded(WrappedObject adapterWrapper) {
        Parcel parcel = obtainParcel();
        ParcelWriter.writeInterface(parcel, adapterWrapper);
        transact(11, parcel);
    }

    @Override
    public final void onVideoAdRewarded(WrappedObject adapterWrapper, RewardData reward) {
        // The reward goes in as a parcelable after the wrapper and is sent under code 7.
        Parcel parcel = obtainParcel();
        ParcelWriter.writeInterface(parcel, adapterWrapper);
        ParcelWriter.writeParcelable(parcel, reward);
        transact(7, parcel);
    }

    @Override
    public final void onVideoAdLoaded(WrappedObject adapterWrapper) {
        Parcel parcel = obtainParcel();
        ParcelWriter.writeInterface(parcel, adapterWrapper);
        transact(6, parcel);
    }

    @Override
    public final void onVideoAdOpened(WrappedObject adapterWrapper) {
        Parcel parcel = obtainParcel();
        ParcelWriter.writeInterface(parcel, adapterWrapper);
        transact(1, parcel);
    }

    @Override
    public final void onVideoAdLeftApplication(WrappedObject adapterWrapper) {
        Parcel parcel = obtainParcel();
        ParcelWriter.writeInterface(parcel, adapterWrapper);
        transact(8, parcel);
    }

    @Override
    public final void onVideoAdClosed(WrappedObject adapterWrapper) {
        Parcel parcel = obtainParcel();
        ParcelWriter.writeInterface(parcel, adapterWrapper);
        transact(4, parcel);
    }

    /**
     * Codes used by this proxy are opened 1, played 3, closed 4, started 5, loaded 6, rewarded 7,
     * left application 8, error 9 and ended 11, and each must match the code the receiver
     * dispatches on.
     */
    @Override
    public final void onVideoAdPlayed(WrappedObject adapterWrapper) {
        Parcel parcel = obtainParcel();
        ParcelWriter.writeInterface(parcel, adapterWrapper);
        transact(3, parcel);
    }
}
