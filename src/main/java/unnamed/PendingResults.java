/*
 * Creates tb9 objects from a value supplied up front: immediateResult wraps a gya result in an
 * ApiResultPending tied to client c, and the two Status factories build an ImmediatePendingResult
 * tied either to the main looper or to c. Each passes the value to a(...) on the new object before
 * returning it.
 */
package unnamed;

import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class PendingResults {

    @NonNull
    public static <R extends gya> tb9<R> immediateResult(
            @NonNull final R r, @NonNull final com.google.android.gms.common.api.c c) {
        do9.m(r, "Result must not be null");
        // Results whose getStatus().x() is true are rejected, the case the message calls SUCCESS.
        do9.b(
                !r.getStatus().x(),
                "Status code must not be SUCCESS");
        final ApiResultPending<R> pendingResult = new ApiResultPending<R>(c, r);
        pendingResult.a(r);
        return pendingResult;
    }

    @NonNull
    public static tb9<Status> immediateStatus(@NonNull final Status status) {
        do9.m(status, "Result must not be null");
        final BasePendingResult<Status> pendingResult = new ImmediatePendingResult(Looper.getMainLooper());
        pendingResult.a(status);
        return pendingResult;
    }

    @NonNull
    public static tb9<Status> immediateStatusWithClient(
            @NonNull final Status status, @NonNull final com.google.android.gms.common.api.c c) {
        do9.m(status, "Result must not be null");
        final BasePendingResult<Status> pendingResult = new ImmediatePendingResult(c);
        pendingResult.a(status);
        return pendingResult;
    }

}
