package app.billing;

import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import kotlin.jvm.internal.Intrinsics;
import ru.zenberix.standoff2case.MainActivity;

/** Opens the snapshot by its metadata or by file name, reporting failures to the activity. */
public final class FileOpenTask<TResult, TContinuationResult> implements Continuation {
    public final MainActivity activity;
    public final boolean useMetadata;
    public final SnapshotMetadata metadata;
    public final String filename;

    public FileOpenTask(MainActivity mainActivity, boolean useMetadata, SnapshotMetadata metadata, String filename) {
        this.activity = mainActivity;
        this.useMetadata = useMetadata;
        this.metadata = metadata;
        this.filename = filename;
    }

    /**
     * The incoming task is only null-checked. When useMetadata is set, the snapshot is opened by its metadata.
     * Otherwise the file name is found or created and then opened.
     */
    @Override
    public Object then(Task task) {
        if (task == null) {
            Intrinsics.checkNotNullParameter(task, "it");
            throw null;
        }
        Task taskToPerform;
        if (this.useMetadata) {
            taskToPerform = SnapshotCoordinator.INSTANCE.open(this.activity.getSnapshotsClient(), this.metadata);
        } else {
            SnapshotCoordinator storage = SnapshotCoordinator.INSTANCE;
            SnapshotsClient snapshotsClient = this.activity.getSnapshotsClient();
            String filename = this.filename;
            taskToPerform = storage.markOpening(filename).continueWithTask(new SnapshotOpenAction(storage, snapshotsClient, filename, true));
        }
        // The failure listener goes on whichever task was chosen, and that same task is returned
        // so the chain continues from it.
        taskToPerform.addOnFailureListener(new OpenFailureListener(this));
        return taskToPerform;
    }
}
