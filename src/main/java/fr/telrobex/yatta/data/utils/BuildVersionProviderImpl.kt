/*
 * Answers the version query with the device's Android API level, read from Build.VERSION.SDK_INT.
 */
package fr.telrobex.yatta.data.utils

import android.os.Build

class BuildVersionProviderImpl : BuildVersionProvider {
    override fun getCurrentVersion(): Int {
        return Build.VERSION.SDK_INT
    }
}
