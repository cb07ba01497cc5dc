/*
 * Bridges PendingResult callbacks into Tasks. Each method registers a status listener, fetches the
 * result with a zero timeout, and completes a TaskCompletionSource with either a converted value
 * or an ApiException. The exception is built from the status after StatusHelper.mapStatus. The
 * variants differ in how they decide success: status.b(); status.b() or a g of 3; or a caller
 * predicate with a second converter for failure data.
 */
package games.snapshot.client;

import games.snapshot.OpenSnapshotStatusMapper;
import games.snapshot.SnapshotPayload;
import games.snapshot.StatusHelper;

import com.google.android.gms.common.api.Status;

import common.api.ApiException;
import common.api.PendingResult;
import common.api.Releasable;
import common.api.Result;
import common.internal.ApiExceptionUtil;
import common.internal.PendingResultUtil;
import tasks.Task;
import tasks.TaskCompletionSource;

import java.util.concurrent.TimeUnit;

public final class PendingResultUtils {
    static {
        StatusPredicate statusPredicate = Status::b;
    }

    public static <R, PendingR extends Result> Task<R> toPendingResult(PendingResult<PendingR> pendingResult, PendingResultUtil.ResultConverter<PendingR, R> resultTransform) {
        TaskCompletionSource completionSource = new TaskCompletionSource<>();
        pendingResult.addStatusListener((PendingResult.StatusListener) status -> {
            // Zero timeout: the listener runs once the status is known, so the result is expected
            // to be ready and the call must not block.
            Result result = pendingResult.await(0L, TimeUnit.MILLISECONDS);
            // On success, the converter's output becomes the task result, even when it is null. On
            // failure the converter is never called.
            if (status.b()) {
                Object converted = ((PendingResultUtil.ResultConverter) resultTransform).convert(result);
                completionSource.task.setResult(converted);
                return;
            }
            ApiException exception = ApiExceptionUtil.fromStatus(StatusHelper.mapStatus(status));
            completionSource.task.setException(exception);
        });
        return completionSource.task;
    }

    public static <R extends Releasable, PendingR extends Result> Task<SnapshotPayload<R>> toOptionalPendingResult(PendingResult<PendingR> pendingResult, PendingResultUtil.ResultConverter<PendingR, R> resultTransform) {
        TaskCompletionSource completionSource = new TaskCompletionSource<>();
        pendingResult.addStatusListener((PendingResult.StatusListener) status -> {
            // status code 3 still delivers the converted result, flagged
            boolean isStaleData;
            if (status.g == 3) {
                isStaleData = true;
            } else {
                isStaleData = false;
            }
            // Conversion runs before the status check because a converted value on a failed call
            // must be released here.
            Releasable converted = resultTransform.convert(pendingResult.await(0L, TimeUnit.MILLISECONDS));
            // Example: a g of 3 with b() false still yields a payload flagged stale. Any other
            // failure releases the converted value, if one exists, and fails the task.
            if (!status.b() && !isStaleData) {
                if (converted != null) {
                    converted.release();
                }
                ApiException exception = ApiExceptionUtil.fromStatus(StatusHelper.mapStatus(status));
                completionSource.task.setException(exception);
                return;
            }
            // On success the payload may wrap null if the converter returned null.
            SnapshotPayload payload = new SnapshotPayload<>(converted, isStaleData);
            completionSource.task.setResult(payload);
        });
        return completionSource.task;
    }

    /**
     * Like toPendingResult, but the predicate decides success. On failure, resultTransform2
     * extracts data that dataMapper turns into a richer exception.
     */
    public static <R, PendingR extends Result, ExceptionData> Task<R> toPendingResultWithFallback(PendingResult<PendingR> pendingResult, StatusPredicate predicate, PendingResultUtil.ResultConverter<PendingR, R> resultTransform, PendingResultUtil.ResultConverter<PendingR, ExceptionData> resultTransform2, DataMapper<ExceptionData> dataMapper) {
        TaskCompletionSource completionSource = new TaskCompletionSource<>();
        pendingResult.addStatusListener((PendingResult.StatusListener) status -> {
            Result result = pendingResult.await(0L, TimeUnit.MILLISECONDS);
            if (predicate.isSuccess(status)) {
                Object converted = ((PendingResultUtil.ResultConverter) resultTransform).convert(result);
                completionSource.task.setResult(converted);
                return;
            }
            // The failure converter runs on the same result. A null return means there is no extra
            // data, and the code falls back to the plain status exception.
            Object exceptionData = ((PendingResultUtil.ResultConverter) resultTransform2).convert(result);
            if (exceptionData != null) {
                Status mappedStatus = StatusHelper.mapStatus(status);
                // dataMapper must be an OpenSnapshotStatusMapper, or this cast throws
                // ClassCastException inside the listener.
                ApiException exception = ((OpenSnapshotStatusMapper) dataMapper).toResult(mappedStatus, exceptionData);
                completionSource.task.setException(exception);
                return;
            }
            ApiException exception = ApiExceptionUtil.fromStatus(StatusHelper.mapStatus(status));
            completionSource.task.setException(exception);
        });
        return completionSource.task;
    }
}
