package unnamed;

import android.media.ApplicationMediaCapabilities;

public final class MediaCapabilitiesFactory {

    /**
     * Creates a new instance of a {@link ApplicationMediaCapabilities.Builder}.
     */
    public static ApplicationMediaCapabilities.Builder newBuilder() {
        // Each call returns a fresh builder that is not shared with other callers.
        return new ApplicationMediaCapabilities.Builder();
    }
}
