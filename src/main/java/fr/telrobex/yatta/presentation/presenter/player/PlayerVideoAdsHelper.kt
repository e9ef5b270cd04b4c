package fr.telrobex.yatta.presentation.presenter.player

import androidx.lifecycle.ViewModel
import fr.telrobex.yatta.data.remoteConfig.RemoteConfig
import fr.telrobex.yatta.data.remoteConfig.RemoteConfigLiveTransformer
import fr.telrobex.yatta.domain.content.Video

class PlayerVideoAdsHelper(
    private val remoteConfig: RemoteConfig,
    private val remoteConfigLiveTransformer: RemoteConfigLiveTransformer
) : ViewModel() {

    fun shouldDisplayAds(video: Video): Boolean {
        // in case of replay, it depends on the video's ads flag
        return if (!video.isLive) {
            !video.isAdsDisabled
        }
        // in case of live TV, it depends on the live ads remote config for France TV channels
        else {
            val liveAds = remoteConfigLiveTransformer.getLiveAdsDto(remoteConfig)
            // For a listed channel the remote flag overrides the video's own flag. Only the exact
            // string "true" enables ads, and any other value disables them. Unlisted channels fall
            // back to the video flag.
            when (video.channelUrl) {
                "france-2" -> liveAds.france2 == "true"
                "france-3" -> liveAds.france3 == "true"
                "france-o" -> liveAds.franceO == "true"
                "france-4" -> liveAds.france4 == "true"
                "france-5" -> liveAds.france5 == "true"
                else -> !video.isAdsDisabled
            }
        }
    }
}
