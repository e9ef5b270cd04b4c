/*
 * Reads one map from the Bundle under a fixed key when constructed and keeps it for the object's
 * lifetime.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.Map;

public class CastReasonMap {

    private final Map reasonCodeMap;

    public CastReasonMap(@NonNull Bundle bundle) {
        reasonCodeMap = BundleMaps.readMap(bundle, "com.google.android.gms.cast.MAP_CAST_STATUS_CODES_TO_CAST_REASON_CODES");
    }
}
