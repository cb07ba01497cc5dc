/*
 * Adapts a CountDownTask to a Result, whose status is chosen by the task's succeeded flag.
 */
package app.billing;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public class ConditionalStatusResult implements Result {
   public final SnapshotCoordinator.CountDownTask task;

   public ConditionalStatusResult(SnapshotCoordinator.CountDownTask task) {
      this.task = task;
   }

   @Override
   public Status getStatus() {
      // The flag is read on every call, so a later change to it changes the reported status.
      return this.task.succeeded ? this.task.successStatus : this.task.failureStatus;
   }
}
