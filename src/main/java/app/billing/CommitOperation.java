package app.billing;

/**
 * Holds what is needed to commit one snapshot later, run as a continuation.
 */
public class CommitOperation implements c.e.b.a.m.a_2 {
   public final FileStorage owner;
   public final c.e.b.a.h.l store;
   public final c.e.b.a.h.d.a_2 snapshot;
   public final c.e.b.a.h.d.g_2 metadata;
   public final String snapshotId;

   public CommitOperation(FileStorage owner, c.e.b.a.h.l store, c.e.b.a.h.d.a_2 snapshot, c.e.b.a.h.d.g_2 metadata, String snapshotId) {
      this.owner = owner;
      this.store = store;
      this.snapshot = snapshot;
      this.metadata = metadata;
      this.snapshotId = snapshotId;
   }

   /**
    * The incoming task is ignored. The commit task is returned with the closing listener already
    * attached.
    */
   @Override
   public Object a(c.e.b.a.m.f_2 task) {
      c.e.b.a.m.f_2<c.e.b.a.h.d.e_2> commitTask = this.store.a(this.snapshot, this.metadata);
      commitTask.a(new CommitCompleteListener(this));
      return commitTask;
   }
}
