/*
 * Parcelable creator that picks its product by type: 0 builds ParcelRecord objects and arrays, any
 * other value builds ParcelEntry ones, so createFromParcel and newArray agree on the class.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/** Creates parcelable objects of the kind selected by {@code type}. */
public final class TypedCreator implements Parcelable.Creator {
    public final int type;

    public TypedCreator(int type) {
        this.type = type;
    }

    /**
     * Each parcel is read by the chosen class's Parcel constructor.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.type) {
            case 0: {
                return new ParcelRecord(parcel);
            }
            default: {
                return new ParcelEntry(parcel);
            }
        }
    }

    @Override
    public final Object[] newArray(int i) {
        switch (this.type) {
            case 0: {
                return new ParcelRecord[i];
            }
            default: {
                return new ParcelEntry[i];
            }
        }
    }
}
