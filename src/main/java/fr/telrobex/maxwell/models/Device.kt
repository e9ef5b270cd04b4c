/*
 * Describes the running device, deriving its model, OS, OS version and support from the given type
 * and the platform's Build values.
 */
package fr.telrobex.maxwell.models

import android.os.Build

public data class Device(val type: Nomenclature.DeviceType) {
    /**
     * For example, brand Acme and model X1 give acme_x1.
     */
    internal val model: Signalization.DeviceModel =
        Signalization.DeviceModel("${Build.BRAND.lowercase()}_${Build.MODEL.lowercase()}")
    /**
     * Because these properties are declared in the class body, they are left out of the data class
     * equals, hashCode and toString.
     */
    internal val os: Nomenclature.OS =
        when (type) {
            Nomenclature.DeviceType.TV -> Nomenclature.OS.ANDROIDTV
            else -> Nomenclature.OS.ANDROID
        }
    internal val osVersion: Signalization.OSVersion = Signalization.OSVersion("${Build.VERSION.SDK_INT}")
    internal val support: Nomenclature.Support =
        when (type) {
            Nomenclature.DeviceType.TV -> Nomenclature.Support.TV
            else -> Nomenclature.Support.APP
        }
}
