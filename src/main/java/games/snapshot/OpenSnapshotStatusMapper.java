/*
 * Builds the exception for a failed open-snapshot call. It needs status g 26572 plus a snapshot
 * whose record metadata is present, and then yields a SnapshotContentUnavailableApiException
 * carrying the frozen metadata. Every other case gets the generic status-based exception.
 */
package games.snapshot;

import com.google.android.gms.common.api.Status;

import common.api.ApiException;
import common.internal.ApiExceptionUtil;
import games.snapshot.client.DataMapper;
import games.snapshot.data.FrozenSnapshotMetadata;
import games.snapshot.data.SnapshotRecord;
import games.snapshot.data.Snapshots;

public final class OpenSnapshotStatusMapper implements DataMapper<Snapshots.OpenSnapshotResult> {
    public final ApiException toResult(Status status, Object data) {
        Snapshots.OpenSnapshotResult openResult = (Snapshots.OpenSnapshotResult) data;
        // A non-null snapshot must be a SnapshotRecord, or the cast throws.
        if (status.g != 26572 || openResult.getSnapshot() == null || ((SnapshotRecord) openResult.getSnapshot()).metadata == null) {
            return ApiExceptionUtil.fromStatus(status);
        }
        return new SnapshotOutcomes.SnapshotContentUnavailableApiException(status, (FrozenSnapshotMetadata) ((SnapshotRecord) openResult.getSnapshot()).metadata.freeze());
    }
}
