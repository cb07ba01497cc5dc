/*
 * Rebuilds a SnapshotMetadata from a safe-parcel stream. It reads the object header, loops over
 * tagged fields until the recorded end, and then checks that the stream stopped exactly there.
 */
package games.snapshot;

import android.os.Parcel;
import android.os.Parcelable;

import common.internal.safeparcel.SafeParcelReader;

public final class SnapshotCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new SnapshotMetadata[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int a = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        String str2 = null;
        int i = 0;
        while (parcel.dataPosition() < a) {
            int readInt = parcel.readInt();
            // The low 16 bits of each field header hold the field id. Id 1 is the int, and ids 2
            // and 3 are the description and owner name that SnapshotEntity writes. Unknown ids are
            // skipped so extra fields do not break parsing.
            int i2 = 65535 & readInt;
            if (i2 == 1) {
                // Field 1 must be exactly 4 bytes.
                SafeParcelReader.ensureSize(parcel, readInt, 4);
                i = parcel.readInt();
            } else if (i2 == 2) {
                str = SafeParcelReader.createString(parcel, readInt);
            } else if (i2 == 3) {
                str2 = SafeParcelReader.createString(parcel, readInt);
            } else {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, a);
        // Absent fields keep their defaults: 0 for the int, null for the strings.
        return new SnapshotMetadata(i, str, str2);
    }
}
