// Stand-in for the FreeWheel AdManager SDK (tv.freewheel, not served by Maven Central): the ad request the player builds.
package tv.freewheel.ad.request.config

import tv.freewheel.ad.interfaces.IConstants
import tv.freewheel.ad.request.config.utils.Size

class AdRequestConfiguration(val serverUrl: String?, val playerProfile: String?, val playerDimensions: Size) {
    var siteSectionConfiguration: SiteSectionConfiguration? = null
    var videoAssetConfiguration: VideoAssetConfiguration? = null
    var adRequestMode: IConstants.RequestMode = IConstants.RequestMode.ON_DEMAND
    val temporalSlotConfigurations: MutableList<TemporalSlotConfiguration> = mutableListOf()
    val keyValueConfigurations: MutableList<KeyValueConfiguration> = mutableListOf()

    fun addSlotConfiguration(configuration: TemporalSlotConfiguration) {
        temporalSlotConfigurations += configuration
    }
}

class TemporalSlotConfiguration(val customId: String, val adUnit: String?, timePosition: Number) {
    val timePosition: Double = timePosition.toDouble()
    var minDuration: Double = -1.0
    var maxDuration: Double = -1.0
}

class SiteSectionConfiguration(val id: String, val idType: IConstants.IdType) {
    var fallbackId: String? = null
}

class VideoAssetConfiguration(
    val id: String,
    val idType: IConstants.IdType,
    duration: Number,
    var videoAssetDurationType: IConstants.VideoAssetDurationType,
    val autoPlayType: IConstants.VideoAssetAutoPlayType,
) {
    var duration: Double = duration.toDouble()
    var fallbackId: String? = null
}

class KeyValueConfiguration(val key: String, val value: String?)
