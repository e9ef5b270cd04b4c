/*
 * Carries a Status set once at construction and returns it as a RemoteApi.StatusResponse.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

final class StatusResult implements RemoteApi.StatusResponse {

    final Status status;

    StatusResult(RemoteOperation remoteOperation, Status status2) {
        this.status = status2;
    }

    @Override
    public final Status getStatus() {
        return status;
    }
}
