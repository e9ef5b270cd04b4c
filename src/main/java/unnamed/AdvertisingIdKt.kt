package unnamed

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient

/**
 * Reads the advertising ID, or a zero UUID when Google Play Services are unavailable.
 */
fun Context.getAdvertisingId(): String {
    return if (isPlayServicesAvailable()) {
        // A null id from the client also falls back to the zero UUID, so callers always get a
        // string.
        AdvertisingIdClient.getAdvertisingIdInfo(this).id ?: ZERO_UUID
    } else {
        ZERO_UUID
    }
}

/**
 * Checks if the Google Play Services are installed.
 */
fun Context.isPlayServicesAvailable(): Boolean {

    // Check if google play services exists on device.
    val status = com.google.android.gms.common.a.o().g(this)
    // 0: available, 18: currently updating
    return status == 0 || status == 18
}

private const val ZERO_UUID = "00000000-0000-0000-0000-000000000000"
