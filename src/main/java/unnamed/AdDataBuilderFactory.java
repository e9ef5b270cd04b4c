package unnamed;

import android.adservices.common.AdData;

public final class AdDataBuilderFactory {

    /**
     * Creates a new {@link AdData.Builder}.
     */
    public static AdData.Builder getAdDataBuilder() {
        // Returns a fresh builder on every call; nothing is shared.
        return new AdData.Builder();
    }

}
