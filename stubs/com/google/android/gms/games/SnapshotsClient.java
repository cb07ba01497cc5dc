// Stand-in for Google Play Games services 19.x (not served by the registry; saved games and
// leaderboards kept on this machine): only what this app calls.
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataBuffer;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Callable;

/**
 * Saved games kept under the app's files directory (see LocalSnapshotStore). Every call does its
 * work at once and returns a completed Task. A conflict is reported by open() when a snapshot
 * was committed over a newer version than the one it was opened from (what a second device does).
 */
public class SnapshotsClient {
    public static final String EXTRA_SNAPSHOT_METADATA = "com.google.android.gms.games.SNAPSHOT_METADATA";
    public static final String EXTRA_SNAPSHOT_NEW = "com.google.android.gms.games.SNAPSHOT_NEW";
    public static final int DISPLAY_LIMIT_NONE = -1;
    public static final int RESOLUTION_POLICY_MANUAL = -1;
    public static final int RESOLUTION_POLICY_LONGEST_PLAYTIME = 1;
    public static final int RESOLUTION_POLICY_LAST_KNOWN_GOOD = 2;
    public static final int RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED = 3;
    public static final int RESOLUTION_POLICY_HIGHEST_PROGRESS = 4;
    /** Private action of the select-snapshot Intent; no activity handles it. */
    public static final String ACTION_SELECT_SNAPSHOT = "com.google.android.gms.games.standin.SELECT_SNAPSHOT";

    private final Context context;
    private final LocalSnapshotStore store;

    /**
     * The account is never used, so every player signed in on the device shares the same local
     * saves; the real client works on the saved games of the account it was obtained for.
     */
    SnapshotsClient(Context context, GoogleSignInAccount account) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
        this.store = new LocalSnapshotStore(this.context);
    }

    public Task<DataOrConflict<Snapshot>> open(String fileName, boolean createIfNotFound) {
        return open(fileName, createIfNotFound, RESOLUTION_POLICY_MANUAL);
    }

    public Task<DataOrConflict<Snapshot>> open(String fileName, boolean createIfNotFound, int conflictPolicy) {
        return run(() -> store.open(fileName, createIfNotFound, conflictPolicy));
    }

    public Task<DataOrConflict<Snapshot>> open(SnapshotMetadata metadata) {
        return run(() -> store.open(metadata.getUniqueName(), false, RESOLUTION_POLICY_MANUAL));
    }

    /** Writes the contents and the metadata change, then closes the snapshot. */
    public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange metadataChange) {
        return run(() -> store.commitAndClose(snapshot, metadataChange));
    }

    /** Closes the snapshot without writing anything. */
    public Task<Void> discardAndClose(Snapshot snapshot) {
        return run(() -> {
            store.discard(snapshot);
            return null;
        });
    }

    /** Resolves conflictId with snapshot as the winner; the result is the snapshot, opened again. */
    public Task<DataOrConflict<Snapshot>> resolveConflict(String conflictId, Snapshot snapshot) {
        return run(() -> store.resolveConflict(conflictId, snapshot));
    }

    /** Resolves conflictId with these contents and metadata change; the result is the snapshot, opened again. */
    public Task<DataOrConflict<Snapshot>> resolveConflict(String conflictId, String snapshotId,
                                                          SnapshotMetadataChange metadataChange,
                                                          SnapshotContents snapshotContents) {
        return run(() -> store.resolveConflict(conflictId, snapshotId, metadataChange, snapshotContents));
    }

    /** The metadata of every stored snapshot, most recently modified first. */
    public Task<AnnotatedData<SnapshotMetadataBuffer>> load(boolean forceReload) {
        // forceReload is ignored and the data is never marked stale, unlike Play Games services,
        // where true drops cached data and asks the server again.
        return run(() -> new AnnotatedData<>(new SnapshotMetadataBuffer(store.list()), false));
    }

    /**
     * An Intent to start for result. No activity handles it; the result Intent is expected to
     * carry EXTRA_SNAPSHOT_METADATA (a SnapshotMetadata from load()) or EXTRA_SNAPSHOT_NEW.
     */
    public Task<Intent> getSelectSnapshotIntent(String title, boolean allowAddButton, boolean allowDelete,
                                                int maxSnapshots) {
        Intent intent = new Intent(ACTION_SELECT_SNAPSHOT)
                .setPackage(context.getPackageName())
                .putExtra("title", title)
                .putExtra("allowAddButton", allowAddButton)
                .putExtra("allowDelete", allowDelete)
                .putExtra("maxSnapshots", maxSnapshots);
        return Tasks.forResult(intent);
    }

    /**
     * The work runs on the calling thread before the Task is made, so a call on the main thread
     * does its file work there; the real client returns before its work is done.
     */
    private static <T> Task<T> run(Callable<T> work) {
        try {
            return Tasks.forResult(work.call());
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    /** The opened snapshot, or the conflict that must be resolved first. */
    public static class DataOrConflict<T> {
        private final T data;
        private final SnapshotConflict conflict;

        DataOrConflict(T data, SnapshotConflict conflict) {
            this.data = data;
            this.conflict = conflict;
        }

        /** The opened snapshot; null when there is a conflict. */
        public T getData() {
            return data;
        }

        /** The conflict; null when there is none. */
        public SnapshotConflict getConflict() {
            return conflict;
        }

        public boolean isConflict() {
            return conflict != null;
        }
    }

    /** Two versions of one snapshot: the stored one and the one committed over a newer version. */
    public static class SnapshotConflict {
        private final Snapshot snapshot;
        private final Snapshot conflictingSnapshot;
        private final String conflictId;

        SnapshotConflict(Snapshot snapshot, Snapshot conflictingSnapshot, String conflictId) {
            this.snapshot = snapshot;
            this.conflictingSnapshot = conflictingSnapshot;
            this.conflictId = conflictId;
        }

        public Snapshot getSnapshot() {
            return snapshot;
        }

        public Snapshot getConflictingSnapshot() {
            return conflictingSnapshot;
        }

        public String getConflictId() {
            return conflictId;
        }
    }
}
