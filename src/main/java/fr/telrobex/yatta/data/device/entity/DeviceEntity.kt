/*
 * Holds app-version and update settings: currentAppVersion comes from the build, and every other
 * field defaults to an empty string.
 */
package fr.telrobex.yatta.data.device.entity

import fr.telrobex.yatta.BuildConfig

class DeviceEntity(
    val currentAppVersion: Int = BuildConfig.VERSION_CODE,
    var minMandatoryAppVersion: String = "",
    var minRecommendedAppVersion: String = "",
    var updateAppText: String = "",
    var channelId: String = "",
)
