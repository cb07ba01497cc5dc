/*
 * Pass-through converter that returns the open-snapshot result itself. A result of any other
 * Result type fails the cast.
 */
package games.snapshot;

import common.api.Result;
import common.internal.PendingResultUtil;
import games.snapshot.data.Snapshots;

public final class OpenSnapshotIdentityConverter implements PendingResultUtil.ResultConverter {
    @Override
    public final Object convert(Result result) {
        return (Snapshots.OpenSnapshotResult) result;
    }
}
