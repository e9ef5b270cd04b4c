package fr.telrobex.yatta.data.device.entity

/**
 * String fields default to empty, never null, so consumers need no null checks.
 */
class DeviceEntity(
    val currentAppVersion: Int = 291157441,
    var minMandatoryAppVersion: String = "",
    var minRecommendedAppVersion: String = "",
    var updateAppText: String = "",
    var channelId: String = "",
)
