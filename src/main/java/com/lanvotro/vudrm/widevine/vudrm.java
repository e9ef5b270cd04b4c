package com.lanvotro.vudrm.widevine;

import java.util.UUID;

/**
 * Constants of the Widevine DRM scheme.
 */
public final class vudrm {
    public static final UUID widevineDRMSchemeUUID = new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL);

    private vudrm() {
    }
}
