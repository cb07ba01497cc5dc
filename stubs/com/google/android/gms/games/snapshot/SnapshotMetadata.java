// Stand-in for Google Play Games services 19.x (not served by the registry; saved games and
// leaderboards kept on this machine): only what this app calls.
package com.google.android.gms.games.snapshot;

import android.os.Parcelable;

/** What describes a snapshot. Parcelable, so the select-snapshot result can carry it. */
public interface SnapshotMetadata extends Parcelable {
    String getSnapshotId();

    String getUniqueName();

    String getTitle();

    String getDescription();

    long getLastModifiedTimestamp();

    long getPlayedTime();

    long getProgressValue();

    String getDeviceName();
}
