/*
 * Pending result built with a null GoogleApiClient; the ApiClient argument is not used. When a
 * failed result is needed, the given Status is returned as that result.
 */
package unnamed;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

final class StatusPendingResult extends BasePendingResult {
    StatusPendingResult(ApiClient apiClient) {
        super((GoogleApiClient) null);
    }

    @Override
    protected final Result createFailedResult(Status status) {
        int i = ResultCodes.FAILED_RESULT;
        return status;
    }
}
