/*
 * Builds the params of a request: the defaults given are kept as they are, and each other param
 * asked for is looked up by name. Content values come from the video's own options, then the
 * plugin's options, and for some params from the player adapter; ad values and stopwatch times
 * come from the player and ad adapters. A value that is null, or a Long below zero, is left out.
 */
package com.npaw.analytics.video.params

import com.npaw.analytics.video.VideoAdapter
import com.npaw.core.util.StringUtil

/**
 * Reads the values of request params from the options (the video's own first, then the plugin's)
 * and from the player and ad adapters.
 */
class VideoGettersMixin(private val videoAdapter: VideoAdapter) {

    /**
     * defaultParams plus a value for each param to collect that they lack; params without a
     * value are left out.
     */
    fun getParams(paramsToCollect: List<String>, defaultParams: Map<String, String>): Map<String, String> {
        // LinkedHashMap keeps the defaults first in their order, then the collected params in the
        // order asked.
        val params = LinkedHashMap(defaultParams)
        // A default always wins over a looked-up value, and a name asked twice is looked up once.
        paramsToCollect.forEach { name ->
            if (!params.containsKey(name)) getParam(name)?.let { params[name] = it }
        }
        return params
    }

    private fun getParam(name: String): String? {
        val options = videoAdapter.options
        val plugin = videoAdapter.analyticsOptions
        // A null result from the video's options falls through to the plugin's: if the video's
        // contentTitle is null and the plugin's is "X", title is "X", and if both are null it
        // comes from the player.
        fun option(read: (com.npaw.core.options.AnalyticsOptions) -> Any?): Any? =
            options?.let(read) ?: read(plugin)

        val player = videoAdapter.playerAdapter
        val ad = videoAdapter.adAdapter
        // An unknown name is tried as a custom dimension: "param3" gives 3 and reads
        // customDimensions()["param3"]; "param10" finds no entry and "paramX" no number, so both
        // give null.
        val value: Any? = when (name) {
            "code" -> videoAdapter.view?.getValue()
            "accountCode" -> videoAdapter.accountCode
            "pluginVersion" -> VideoAdapter.VERSION
            "player" -> player.getPlayerName()
            "playerVersion" -> player.getPlayerVersion()
            "playhead" -> player.getPlayhead()
            "bitrate" -> player.getBitrate()
            "throughput" -> player.getThroughput()
            "fps" -> player.getFramesPerSecond()
            "mediaDuration" -> option { it.contentDuration } ?: player.getDuration()
            "mediaResource", "parsedResource" -> option { it.contentResource } ?: player.getResource()
            "title" -> option { it.contentTitle } ?: player.getTitle()
            "titleEpisode" -> option { it.contentEpisodeTitle }
            "live" -> option { it.contentIsLive } ?: player.getIsLive()
            "contentId" -> option { it.contentId }
            "program", "tvshow" -> option { it.program }
            "season" -> option { it.contentSeason }
            "drm" -> option { it.contentDrm }
            "channel" -> option { it.contentChannel }
            "contentType" -> option { it.contentType }
            "genre" -> option { it.contentGenre }
            "saga" -> option { it.contentSaga }
            "appReleaseVersion" -> option { it.appReleaseVersion }
            "username" -> option { it.username }
            "anonymousUser" -> option { it.deviceIsAnonymous }
            "privacyProtocol" -> option { it.userPrivacyProtocol }
            "obfuscateIp" -> option { it.userObfuscateIp }
            "properties" -> option { it.contentMetadata }?.let { StringUtil.toString(it as Map<String, *>) }
            "pauseDuration" -> player.chronos.pause.getDeltaTime(false)
            "bufferDuration" -> player.chronos.buffer.getDeltaTime(false)
            "seekDuration" -> player.chronos.seek.getDeltaTime(false)
            "adPlayhead" -> ad.getPlayhead()
            "adDuration" -> ad.getDuration()
            "adBitrate" -> ad.getBitrate()
            "adTitle" -> ad.getTitle()
            "adResource" -> ad.getResource()
            "adPosition", "position" -> ad.getPosition()?.value
            "adCreativeId" -> ad.getAdCreativeId()
            "adProvider" -> ad.getAdProvider()
            "adPlayerVersion" -> ad.getPlayerVersion()
            "adAdapterVersion" -> ad.getAdapterVersion()
            "adPauseDuration" -> ad.chronos.pause.getDeltaTime(false)
            "adBufferDuration" -> ad.chronos.buffer.getDeltaTime(false)
            "adViewedDuration", "adViewability" -> ad.adChronos.adViewability.getDeltaTime(false)
            else -> name.removePrefix("param").toIntOrNull()?.let { option { o -> o.customDimensions()["param$it"] } }
        }
        // Negative durations are stopwatches that never started.
        return value?.takeUnless { it is Long && it < 0 }?.toString()
    }
}
