package com.npaw

import android.app.Application
import com.npaw.analytics.video.VideoAdapter
import com.npaw.analytics.video.ads.AdAdapter
import com.npaw.analytics.video.player.PlayerAdapter
import com.npaw.core.CoreAnalytics
import com.npaw.core.options.AnalyticsOptions
import com.npaw.shared.extensions.Log

/**
 * Entry point of the analytics for one account: built once with the app's options, it builds a
 * video adapter for each player (and ad player) to follow.
 */
class NpawPlugin private constructor(
    application: Application,
    private val accountCode: String,
    val analyticsOptions: AnalyticsOptions,
) {
    private val coreAnalytics = CoreAnalytics(application, accountCode, analyticsOptions, VideoAdapter.VERSION)

    fun videoBuilder() = VideoBuilder()

    /** Sends what was kept while the device was offline. */
    fun fireOfflineEvents() = coreAnalytics.fireOfflineEvents()

    fun destroy() = coreAnalytics.destroy()

    inner class VideoBuilder internal constructor() {
        private var playerAdapter: PlayerAdapter<*>? = null
        private var adAdapter: AdAdapter<*>? = null

        fun setPlayerAdapter(playerAdapter: PlayerAdapter<*>) = apply { this.playerAdapter = playerAdapter }

        fun setAdAdapter(adAdapter: AdAdapter<*>) = apply { this.adAdapter = adAdapter }

        fun build() = VideoAdapter(coreAnalytics, analyticsOptions, accountCode, playerAdapter, adAdapter)
    }

    class Builder(private val application: Application, private val accountCode: String) {
        private var analyticsOptions = AnalyticsOptions()

        fun setLogLevel(level: Log.Level) = apply { Log.level = level }

        fun setAnalyticsOptions(analyticsOptions: AnalyticsOptions) = apply { this.analyticsOptions = analyticsOptions }

        fun build() = NpawPlugin(application, accountCode, analyticsOptions)
    }
}
