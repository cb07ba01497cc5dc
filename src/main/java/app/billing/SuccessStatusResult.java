package app.billing;

import com.google.android.gms.common.api.Status;

/**
 * Always reports successStatus, whether or not the task succeeded.
 */
public class SuccessStatusResult implements c.e.b.a.d.a.k {
   public final FileStorage.CountDownTask task;

   public SuccessStatusResult(FileStorage.CountDownTask task) {
      this.task = task;
   }

   @Override
   public Status a() {
      return this.task.successStatus;
   }
}
