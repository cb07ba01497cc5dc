// Stand-in for Google Play Games services 19.x (not served by the registry; saved games and
// leaderboards kept on this machine): only what this app calls.
package com.google.android.gms.games.snapshot;

/**
 * An open snapshot. It remembers which stored version it was opened from (baseVersion), so a
 * commit over a newer version is kept as a conflict, as a second device would cause.
 */
public final class SnapshotEntity implements Snapshot {
    private final SnapshotMetadataEntity metadata;
    private final SnapshotContentsEntity contents;
    private final long baseVersion;

    public SnapshotEntity(SnapshotMetadataEntity metadata, SnapshotContentsEntity contents, long baseVersion) {
        this.metadata = metadata;
        this.contents = contents;
        this.baseVersion = baseVersion;
    }

    @Override
    public SnapshotMetadata getMetadata() {
        return metadata;
    }

    @Override
    public SnapshotContents getSnapshotContents() {
        return contents;
    }

    public SnapshotContentsEntity contents() {
        return contents;
    }

    public long getBaseVersion() {
        return baseVersion;
    }

    @Override
    public String toString() {
        return "Snapshot(" + metadata + ")";
    }
}
