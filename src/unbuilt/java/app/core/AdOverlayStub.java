/*
 * Decodes incoming binder transactions for the overlay interface named in the constructor and
 * calls the matching abstract lifecycle callback. handleTransaction writes a no-exception reply
 * and returns true for each recognised code. For an unknown code it returns false without writing
 * a reply. Codes 6 and 11 write extra reply data and return early, and every other recognised code
 * shares the final reply.
 */
package app.core;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

import wrapper.ObjectHandle;

public abstract class AdOverlayStub extends BinderStub implements AdOverlay {
    public static final int NO_FLAGS;

    static {
        NO_FLAGS = 0;
    }

    public AdOverlayStub() {
        super("com.google.android.gms.ads.internal.overlay.client.IAdOverlay");
    }

    @Override
    public final boolean handleTransaction(final int n, final Parcel parcel, final Parcel parcel2, final int n2) {
        // Code 12 reads two ints and an Intent off the parcel, and no callback runs for it.
        if (n == 12) {
            parcel.readInt();
            parcel.readInt();
            final Intent intent = (Intent) ParcelHelper.readTyped(parcel, Intent.CREATOR);
        }
        else {
            if (n == 13) {
                this.onConfigurationChanged(ObjectHandle.Stub.asInterface(parcel.readStrongBinder()));
            }
            else if (n != 14) {
                Bundle bundle = null;
                switch (n) {
                    case 1: {
                        this.onCreate((Bundle) ParcelHelper.readTyped(parcel, Bundle.CREATOR));
                        break;
                    }
                    case 11: {
                        final boolean shouldClose = this.shouldCloseOnBack();
                        parcel2.writeNoException();
                        final ClassLoader loader = ParcelHelper.CLASS_LOADER;
                        // Encodes the boolean as 1 or 0 for the caller's readInt.
                        parcel2.writeInt(shouldClose ? 1 : 0);
                        return true;
                    }
                    case 10: {
                        this.onBackPressed();
                        break;
                    }
                    case 9: {
                        this.onDestroy();
                        break;
                    }
                    case 8: {
                        this.onStop();
                        break;
                    }
                    case 7: {
                        this.onPause();
                        break;
                    }
                    case 6: {
                        // The same Bundle goes to onSaveInstanceState and is then written to the
                        // reply, so whatever state the callback puts in it reaches the caller.
                        bundle = (Bundle) ParcelHelper.readTyped(parcel, Bundle.CREATOR);
                        this.onSaveInstanceState(bundle);
                        parcel2.writeNoException();
                        ParcelHelper.writeReply(parcel2, bundle);
                        return true;
                    }
                    case 5: {
                        this.onResume();
                        break;
                    }
                    case 4: {
                        this.onStart();
                        break;
                    }
                    // Code 3 falls through into code 2's break, so after onRestart it gets the
                    // same plain reply; code 2 itself calls nothing.
                    case 3: {
                        this.onRestart();
                    }
                    case 2: {
                        break;
                    }
                    default: {
                        return false;
                    }
                }
            }
            else {
                this.onWindowDetached();
            }
        }
        parcel2.writeNoException();
        return true;
    }
}
