/*
 * Client task that asks the games client for a snapshot-selection Intent and completes its task
 * with that Intent. The Intent is built from a title, two flags and a maximum count.
 */
package games.snapshot;

import android.content.Intent;

import com.google.android.gms.games.internal.zzbr;
import com.google.android.gms.games.internal.zzg;

import games.calls.ClientTaskCall;
import tasks.TaskCompletionSource;

public final class SelectSnapshotTask extends ClientTaskCall<Intent> {
    public final boolean allowAddButton;
    public final boolean allowDelete;
    public final int maxSnapshots;
    public final String title;

    /**
     * Arguments are stored in order: str as title, z as allowAddButton, z2 as allowDelete, and i
     * as maxSnapshots.
     */
    public SelectSnapshotTask(SnapshotOutcomes socialOutcomes, String str, boolean z, boolean z2, int i) {
        super();
        this.title = str;
        this.allowAddButton = z;
        this.allowDelete = z2;
        this.maxSnapshots = i;
    }

    @Override
    public final void execute(zzg gamesClient, TaskCompletionSource<Intent> completionSource) {
        // The Intent is fetched synchronously through the zzbr interface. A failure of that call
        // is thrown out of execute, and the task is then never given a result.
        completionSource.task.setResult(((zzbr) gamesClient.l()).zza(this.title, this.allowAddButton, this.allowDelete, this.maxSnapshots));
    }
}
