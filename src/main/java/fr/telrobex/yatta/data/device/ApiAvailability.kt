/*
 * Wraps calls to the GoogleApiAvailability singleton for the Play services check and its error
 * handling, and leaves the Huawei Mobile Services check to subclasses. A status code from
 * isGooglePlayServicesAvailable can be passed to isUserResolvableError and then to getErrorDialog.
 */
package fr.telrobex.yatta.data.device

import android.app.Activity
import android.app.Dialog
import android.content.Context

import com.google.android.gms.common.GoogleApiAvailability

/**
 * Check availability of play/huawei services.
 */
abstract class ApiAvailability {
    fun getErrorDialog(activity: Activity, errorCode: Int, requestCode: Int): Dialog? =
        GoogleApiAvailability.getInstance().getErrorDialog(activity, errorCode, requestCode)

    fun isGooglePlayServicesAvailable(context: Context): Int =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)

    /**
     * Returns an Int status code, like the Google check.
     */
    abstract fun isHuaweiMobileServicesAvailable(context: Context): Int

    fun isUserResolvableError(errorCode: Int): Boolean =
        GoogleApiAvailability.getInstance().isUserResolvableError(errorCode)
}
