/*
 * Parcel creator for BundleBinderParcel. It walks the tagged fields up to the header's end, taking
 * field 1 as the Bundle and field 2 as the binder. Other fields are skipped, and the end position
 * is checked afterwards.
 */
package games.snapshot.client;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import common.internal.safeparcel.SafeParcelReader;

public final class CallbackBundleCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new BundleBinderParcel[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int a = SafeParcelReader.validateObjectHeader(parcel);
        IBinder iBinder = null;
        Bundle bundle = null;
        while (parcel.dataPosition() < a) {
            int readInt = parcel.readInt();
            // Only the low 16 bits pick the field. The whole header int is still passed to the
            // reader helpers, which take the field size from it.
            int i = 65535 & readInt;
            if (i == 1) {
                bundle = SafeParcelReader.createBundle(parcel, readInt);
            } else if (i == 2) {
                iBinder = SafeParcelReader.readIBinder(parcel, readInt);
            } else {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, a);
        // Fields that never appeared remain null.
        return new BundleBinderParcel(bundle, iBinder);
    }
}
