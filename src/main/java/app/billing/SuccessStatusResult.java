/*
 * Adapts a CountDownTask to a Result that reports the task's success status.
 */
package app.billing;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public class SuccessStatusResult implements Result {
   public final SnapshotCoordinator.CountDownTask task;

   public SuccessStatusResult(SnapshotCoordinator.CountDownTask task) {
      this.task = task;
   }

   @Override
   public Status getStatus() {
      // The succeeded flag is ignored here, unlike in ConditionalStatusResult.
      return this.task.successStatus;
   }
}
