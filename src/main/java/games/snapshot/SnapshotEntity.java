/*
 * Live view of one snapshot row in a DataHolder. It reads the description, owner name and an
 * integer column through the supplied column names. Equality, hashing and text delegate to static
 * helpers on SnapshotMetadata. Both freezing and parcelling first copy the row into a new
 * SnapshotMetadata.
 */
package games.snapshot;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.google.android.gms.common.data.DataHolder;

import common.internal.safeparcel.SafeParcelWriter;
import games.snapshot.client.columns.SnapshotColumns;

@SuppressLint("ParcelCreator")
public final class SnapshotEntity extends GamesDataRef implements SnapshotInfo {
    /**
     * Column names for this holder; each getter looks up its column through them.
     */
    public final SnapshotColumns data;

    /**
     * The holder and i are passed on unchanged to GamesDataRef.
     */
    public SnapshotEntity(DataHolder dataHolder, int i, SnapshotColumns snapshotColumns) {
        super(dataHolder, i);
        this.data = snapshotColumns;
    }

    @Override
    public final String getDescription() {
        return getString(this.data.DESCRIPTION, null);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        return SnapshotMetadata.equalsImpl(this, obj);
    }

    @Override
    public final int getColumnIndex() {
        SnapshotColumns snapshotColumns = this.data;
        String str = snapshotColumns.UNIQUE_NAME;
        // Returns -1 unless d contains the UNIQUE_NAME key and this row's value there is non-null.
        // Callers get a sentinel instead of a failed lookup.
        if (!dataHolder.d.containsKey(str) || hasNull(str)) {
            return -1;
        }
        return getInteger(snapshotColumns.UNIQUE_NAME);
    }

    @Override
    public final String getOwnerName() {
        return getString(this.data.OWNER_NAME, null);
    }

    @Override
    public final Object freeze() {
        return new SnapshotMetadata(this);
    }

    @Override
    public final int hashCode() {
        return SnapshotMetadata.hashCodeImpl(this);
    }

    @Override
    public final String toString() {
        return SnapshotMetadata.toStringImpl(this);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The row is copied into a SnapshotMetadata first, so the parcel holds the same values
        // that freeze would produce.
        SnapshotMetadata metadata = new SnapshotMetadata(this);
        int header = SafeParcelWriter.beginObjectHeader(parcel, 20293);
        int columnIndex = metadata.columnIndex;
        // Field ids must match SnapshotCreator: 1 is a 4-byte int, 2 the description, 3 the owner
        // name. With false, a null string writes no field, and the reader then leaves it null.
        SafeParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(columnIndex);
        SafeParcelWriter.writeString(parcel, 2, metadata.description, false);
        SafeParcelWriter.writeString(parcel, 3, metadata.ownerName, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
