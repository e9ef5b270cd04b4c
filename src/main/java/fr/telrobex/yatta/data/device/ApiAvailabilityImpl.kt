/*
 * Supplies the Huawei check by delegating to HuaweiApiAvailability's singleton, while the Google
 * checks come from the base class.
 */
package fr.telrobex.yatta.data.device

import android.content.Context

import com.huawei.hms.api.HuaweiApiAvailability

class ApiAvailabilityImpl : ApiAvailability() {
    override fun isHuaweiMobileServicesAvailable(context: Context): Int =
        HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context)
}
