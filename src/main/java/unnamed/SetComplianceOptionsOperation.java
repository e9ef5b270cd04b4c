/*
 * Builds ComplianceOptions from a client value and sends them to the client's ComplianceService.
 * Only then does it set the result to TRUE, so a RemoteException from that call propagates and
 * leaves the result unset.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.ApiMetadata;
import com.google.android.gms.common.api.ComplianceOptions;

public final class SetComplianceOptionsOperation implements RemoteOperation {

  @Override
  public final void accept(Object obj, Object resultHolder) throws RemoteException {
    ComplianceClient client = (ComplianceClient) obj;
    ResultSource resultSource = (ResultSource) resultHolder;

    int castValue = com.google.android.gms.cast.m.J;
    ComplianceOptions options = ComplianceOptions.r(client.v()).a();
    ((ComplianceService) client.B()).setComplianceOptions(ApiMetadata.q(options));
    resultSource.setResult(Boolean.TRUE);
  }
}
