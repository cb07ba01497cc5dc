package app.billing;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * Always reports successStatus, whether or not the task succeeded.
 */
public class SuccessStatusResult implements Result {
   public final FileStorage.CountDownTask task;

   public SuccessStatusResult(FileStorage.CountDownTask task) {
      this.task = task;
   }

   @Override
   public Status getStatus() {
      return this.task.successStatus;
   }
}
