// Stand-in for Google Play Games services 19.x (not served by the registry; saved games and
// leaderboards kept on this machine): only what this app calls.
package com.google.android.gms.games.snapshot;

import android.os.Parcel;
import android.os.Parcelable;

/** An immutable SnapshotMetadata. */
public final class SnapshotMetadataEntity implements SnapshotMetadata {
    public static final Parcelable.Creator<SnapshotMetadataEntity> CREATOR = new Parcelable.Creator<SnapshotMetadataEntity>() {
        @Override
        public SnapshotMetadataEntity createFromParcel(Parcel in) {
            return new SnapshotMetadataEntity(in.readString(), in.readString(), in.readString(), in.readString(),
                    in.readLong(), in.readLong(), in.readLong(), in.readString());
        }

        @Override
        public SnapshotMetadataEntity[] newArray(int size) {
            return new SnapshotMetadataEntity[size];
        }
    };

    private final String snapshotId;
    private final String uniqueName;
    private final String title;
    private final String description;
    private final long lastModifiedTimestamp;
    private final long playedTime;
    private final long progressValue;
    private final String deviceName;

    public SnapshotMetadataEntity(String snapshotId, String uniqueName, String title, String description,
                                  long lastModifiedTimestamp, long playedTime, long progressValue, String deviceName) {
        this.snapshotId = snapshotId;
        this.uniqueName = uniqueName;
        this.title = title;
        this.description = description;
        this.lastModifiedTimestamp = lastModifiedTimestamp;
        this.playedTime = playedTime;
        this.progressValue = progressValue;
        this.deviceName = deviceName;
    }

    @Override
    public String getSnapshotId() {
        return snapshotId;
    }

    @Override
    public String getUniqueName() {
        return uniqueName;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public long getLastModifiedTimestamp() {
        return lastModifiedTimestamp;
    }

    @Override
    public long getPlayedTime() {
        return playedTime;
    }

    @Override
    public long getProgressValue() {
        return progressValue;
    }

    @Override
    public String getDeviceName() {
        return deviceName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This stub writes only these eight values, and createFromParcel reads them back in the same
     * order. The library's entity also carries the game, the owner and the cover image, so its
     * parcels are laid out differently.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(snapshotId);
        out.writeString(uniqueName);
        out.writeString(title);
        out.writeString(description);
        out.writeLong(lastModifiedTimestamp);
        out.writeLong(playedTime);
        out.writeLong(progressValue);
        out.writeString(deviceName);
    }

    @Override
    public String toString() {
        return "SnapshotMetadata(" + uniqueName + ", id=" + snapshotId + ", description=" + description
                + ", lastModified=" + lastModifiedTimestamp + ", device=" + deviceName + ")";
    }
}
