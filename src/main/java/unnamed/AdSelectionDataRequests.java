/*
 * Hands out a new GetAdSelectionDataRequest builder on each call, never a shared one.
 */
package unnamed;

import android.adservices.adselection.GetAdSelectionDataRequest;

public final class AdSelectionDataRequests {
    public static GetAdSelectionDataRequest.Builder newBuilder() {
        return new GetAdSelectionDataRequest.Builder();
    }
}
