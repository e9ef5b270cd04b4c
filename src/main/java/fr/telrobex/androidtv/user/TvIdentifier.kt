/*
 * Reads the device's Android ID from secure settings once, on first use, and returns that cached
 * string afterward.
 */
package fr.telrobex.androidtv.user

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

@SuppressLint("HardwareIds")
class TvIdentifier(private val context: Context) {

    private val deviceIdLazy = lazy {
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    fun getDeviceId(): String = deviceIdLazy.value
}
