/*
 * Converts a load-snapshots result into the snapshot collection it carries, for use as a
 * pending-result converter.
 */
package games.snapshot;

import common.api.Result;
import common.internal.PendingResultUtil;
import games.snapshot.data.Snapshots;

public final class LoadSnapshotsConverter implements PendingResultUtil.ResultConverter {
    @Override
    public final Object convert(Result result) {
        Snapshots.LoadSnapshotsResult loadSnapshotsResult = (Snapshots.LoadSnapshotsResult) result;
        // A null result yields null instead of throwing.
        if (loadSnapshotsResult == null) {
            return null;
        }
        return loadSnapshotsResult.getSnapshots();
    }
}
