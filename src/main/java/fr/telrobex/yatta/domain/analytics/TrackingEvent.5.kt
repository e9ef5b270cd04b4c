package fr.telrobex.yatta.domain.analytics

import fr.telrobex.yatta.domain.content.Video

/**
 * Sealed, so every event is declared in this file, and a when over TrackingEvent without an else
 * branch must list each one.
 */
sealed class TrackingEvent {

    sealed class PagePublisher : TrackingEvent() {
        data class PagerVisibility(val page: String,
                                   val programName: String,
                                   val tabName: String) : PagePublisher()

        /**
         * Events that carry no data are singletons, so every send reuses one shared instance.
         */
        object FavoriteProgramsSectionDisplay : PagePublisher()
        object PageStoreRatingPopIn : PagePublisher()
        object PageStoreRatingRateSelectedPopIn : PagePublisher()
        data class NeedLoginPlayerPage(val video: Video, val isLive: Boolean) : PagePublisher()
        data class DownloadVideoOption(val video: Video) : PagePublisher()
        data class DownloadBottomSheet(val video: Video, val type: String, val pageName : String) : PagePublisher()
        data class ImmersiveMeaVisibility(val name: String, val pageName:String) : PagePublisher()
        data class MultipleMeaVisibility(val pageName: String) : PagePublisher()
        data class ScrollEpgChannelsAndEvents(val tabName: String) : PagePublisher()
        data class ExpiredVideoRelaunched(val video: Video) : PagePublisher()
        object PopUpUpdateAppMandatory : PagePublisher()
        object PopUpUpdateAppRecommended : PagePublisher()
    }
}
