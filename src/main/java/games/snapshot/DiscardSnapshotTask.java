/*
 * Client task that hands a stored snapshot to the games client and then completes its own task at
 * once with a null result.
 */
package games.snapshot;

import com.google.android.gms.games.internal.zzg;

import games.calls.ClientTaskCall;
import games.snapshot.data.Snapshot;
import tasks.TaskCompletionSource;

public final class DiscardSnapshotTask extends ClientTaskCall<Void> {
    public final Snapshot snapshot;

    public DiscardSnapshotTask(SnapshotOutcomes socialOutcomes, Snapshot snapshot) {
        super();
        this.snapshot = snapshot;
    }

    @Override
    public final void execute(zzg gamesClient, TaskCompletionSource<Void> completionSource) {
        gamesClient.a(this.snapshot);
        // The task succeeds as soon as the client call returns. No reply from the client is
        // awaited, and an exception from that call leaves execute before this line runs.
        completionSource.task.setResult((Void) null);
    }
}
