// Stand-in for Huawei Mobile Services (com.huawei.hms, served only by Huawei's own repository):
// HMS counts as available when its core package is installed on the device.
package com.huawei.hms.api

import android.content.Context
import android.content.pm.PackageManager

object ConnectionResult {
    const val SUCCESS = 0
    const val SERVICE_MISSING = 1
}

class HuaweiApiAvailability private constructor() {

    fun isHuaweiMobileServicesAvailable(context: Context): Int = try {
        context.packageManager.getPackageInfo(HMS_CORE_PACKAGE, 0)
        ConnectionResult.SUCCESS
    } catch (e: PackageManager.NameNotFoundException) {
        ConnectionResult.SERVICE_MISSING
    }

    companion object {
        private const val HMS_CORE_PACKAGE = "com.huawei.hwid"
        private val instance = HuaweiApiAvailability()

        @JvmStatic
        fun getInstance(): HuaweiApiAvailability = instance
    }
}
