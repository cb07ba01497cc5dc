/*
 * Single-method test on a Status. PendingResultUtils uses it to decide whether a result counts as
 * success.
 */
package games.snapshot.client;

import com.google.android.gms.common.api.Status;

public interface StatusPredicate {
    boolean isSuccess(Status status);
}
