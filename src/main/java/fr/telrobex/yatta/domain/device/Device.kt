/*
 * Mutable holder of update-prompt flags, minimum app versions, update text and a channel id, each
 * defaulting to false or empty.
 */
package fr.telrobex.yatta.domain.device

import kotlin.jvm.JvmField

class Device(
    @JvmField var shouldDisplayMajorUpdate: Boolean = false,
    @JvmField var shouldDisplayMandatoryUpdate: Boolean = false,
    @JvmField var minRecommendedAppVersion: String = "",
    @JvmField var minMandatoryAppVersion: String = "",
    @JvmField var updateAppText: String = "",
    @JvmField var urbanChannelId: String = "",
)
