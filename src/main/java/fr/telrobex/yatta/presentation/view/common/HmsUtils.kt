/*
 * Picks the advertising-ID provider at runtime: Google Play services when they are available,
 * otherwise Huawei Mobile Services. The two availability checks compare status codes and can also
 * be called on their own.
 */
package fr.telrobex.yatta.presentation.view.common

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import java.io.IOException

@Throws(
    GooglePlayServicesNotAvailableException::class,
    GooglePlayServicesRepairableException::class,
    IOException::class
)
/**
 * This is a blocking call that may throw the declared exceptions. When the Google id is null, it
 * returns a fixed constant instead.
 */
fun Context.getAdvertisingIdInfo(): String {
    return if (isGmsAvailable()) {
        AdvertisingIdClient.getAdvertisingIdInfo(this@getAdvertisingIdInfo).id
            ?: "00000000-0000-0000-0000-000000000000"
    } else {
        com.huawei.hms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(
            this@getAdvertisingIdInfo
        ).id!!
    }
}

fun Context.isGmsAvailable(): Boolean {
    val availability = com.google.android.gms.common.GoogleApiAvailability.getInstance()
    val result = availability.isGooglePlayServicesAvailable(this)
    // SERVICE_UPDATING counts as available, so a device whose update is in progress still uses the
    // Google provider.
    return if (result != ConnectionResult.SUCCESS && result != ConnectionResult.SERVICE_UPDATING) {
        false
    } else {
        true
    }
}

fun Context.isHmsAvailable(): Boolean {
    val availability = com.huawei.hms.api.HuaweiApiAvailability.getInstance()
    val result = availability.isHuaweiMobileServicesAvailable(this)
    // Only SUCCESS counts as available here.
    return if (result != com.huawei.hms.api.ConnectionResult.SUCCESS) {
        false
    } else {
        true
    }
}
