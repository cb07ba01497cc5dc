package app.billing;

import kotlin.jvm.internal.Intrinsics;
import ru.zenberix.standoff2case.MainActivity;

/** Commits the snapshot or opens it by file name, reporting failures to the activity. */
public final class FileOpenTask<TResult, TContinuationResult> implements c.e.b.a.m.a_2 {
    public final MainActivity activity;
    public final boolean useMetadata;
    public final c.e.b.a.h.d.e_2 snapshot;
    public final String filename;

    public FileOpenTask(MainActivity mainActivity, boolean useMetadata, c.e.b.a.h.d.e_2 snapshot, String filename) {
        this.activity = mainActivity;
        this.useMetadata = useMetadata;
        this.snapshot = snapshot;
        this.filename = filename;
    }

    /**
     * The incoming task is only null-checked. When useMetadata is set, the snapshot is committed.
     * Otherwise the file name is found or created and then opened.
     */
    @Override
    public Object a(c.e.b.a.m.f_2 task) {
        if (task == null) {
            Intrinsics.throwParameterIsNullException("it");
            throw null;
        }
        c.e.b.a.m.f_2 taskToPerform;
        if (this.useMetadata) {
            taskToPerform = FileStorage.INSTANCE.commit(this.activity.getSnapshotsClient(), this.snapshot);
        } else {
            FileStorage storage = FileStorage.INSTANCE;
            c.e.b.a.h.l snapshotsClient = this.activity.getSnapshotsClient();
            String filename = this.filename;
            taskToPerform = storage.findOrCreate(filename).a(new SnapshotOpenAction(storage, snapshotsClient, filename, true));
        }
        // The failure listener goes on whichever task was chosen, and that same task is returned
        // so the chain continues from it.
        taskToPerform.a(new OpenFailureListener(this));
        return taskToPerform;
    }
}
