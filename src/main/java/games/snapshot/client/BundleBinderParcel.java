/*
 * Safe-parcelable pair of a Bundle and an IBinder. It is built either directly or from a
 * WindowState's bundle and window token. It is written as fields 1 and 2, which
 * CallbackBundleCreator reads back through the two-argument constructor.
 */
package games.snapshot.client;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import common.internal.safeparcel.SafeParcelWriter;

public final class BundleBinderParcel extends BundleBinderBase {
    public static final Parcelable.Creator<BundleBinderParcel> CREATOR = new CallbackBundleCreator();
    public final Bundle bundle;
    public final IBinder binder;

    public BundleBinderParcel(Bundle bundle, IBinder iBinder) {
        this.bundle = bundle;
        this.binder = iBinder;
    }

    /**
     * Takes the state's window token as the binder, so a state without a token gives a null
     * binder.
     */
    public BundleBinderParcel(WindowState windowState) {
        this.bundle = windowState.toBundle();
        this.binder = windowState.windowToken;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int a = SafeParcelWriter.beginObjectHeader(parcel, 20293);
        // With false, a null bundle or binder writes no field, and the creator then leaves it
        // null.
        SafeParcelWriter.writeBundle(parcel, 1, this.bundle, false);
        SafeParcelWriter.writeIBinder(parcel, 2, this.binder, false);
        SafeParcelWriter.finishObjectHeader(parcel, a);
    }
}
