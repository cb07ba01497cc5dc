/*
 * Turns an open-snapshot result into a DataOrConflict that holds either a frozen snapshot or a
 * conflict. It returns null when neither case applies. The status field g picks the branch: 0
 * gives the data outcome, and 4004 gives the conflict outcome only when every conflict piece is
 * present.
 */
package games.snapshot;

import common.api.Result;
import common.internal.PendingResultUtil;
import games.snapshot.data.Snapshot;
import games.snapshot.data.Snapshots;

public final class OpenSnapshotConverter implements PendingResultUtil.ResultConverter {
    @Override
    public final Object convert(Result result) {
        Snapshots.OpenSnapshotResult openResult = (Snapshots.OpenSnapshotResult) result;
        if (openResult != null) {
            Snapshot snapshot;
            if (openResult.getSnapshot() != null) {
                // The frozen copy is used for both the plain and the conflict outcome. A missing
                // snapshot stays null.
                snapshot = openResult.getSnapshot().freeze();
            } else {
                snapshot = null;
            }
            // A g of 0 gives a data outcome even when the snapshot is null.
            if (openResult.getStatus().g == 0) {
                return new SnapshotOutcomes.DataOrConflict<>(snapshot, null);
            }
            if (openResult.getStatus().g == 4004) {
                SnapshotOutcomes.SnapshotConflict snapshotConflict;
                // All four pieces must be non-null: the snapshot, the conflict id, the conflicting
                // snapshot and the resolution contents. If any is missing, the method falls
                // through to null.
                if (snapshot != null && openResult.getConflictId() != null && openResult.getConflictingSnapshot() != null && openResult.getResolutionSnapshotContents() != null) {
                    snapshotConflict = new SnapshotOutcomes.SnapshotConflict(snapshot, openResult.getConflictId(), openResult.getConflictingSnapshot().freeze(), openResult.getResolutionSnapshotContents());
                } else {
                    snapshotConflict = null;
                }
                if (snapshotConflict != null) {
                    return new SnapshotOutcomes.DataOrConflict<>(null, snapshotConflict);
                }
            }
        }
        // Reached for a null result, any g other than 0 or 4004, or an incomplete conflict.
        return null;
    }
}
