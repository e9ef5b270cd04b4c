package fr.telrobex.yatta.domain.analytics

import fr.telrobex.yatta.domain.content.Video

/**
 * Sealed, so a `when` over TrackingEvent is exhaustive and adding a subtype forces every such
 * `when` to handle it.
 */
sealed class TrackingEvent {

    sealed class TouchPublisher : TrackingEvent() {

        data class UniqueMeaClick(
            val name: String,
            val pageName: String,
        ) : TouchPublisher()

        data class MultipleMeaClick(
            val name: String,
            val pageName: String,
        ) : TouchPublisher()

        data class PagerClick(
            val page: String,
            val tabName: String,
            val programName: String,
        ) : TouchPublisher()

        /**
         * Carries no data; one shared instance serves every send.
         */
        object PopUpUpdateAppMandatory : TouchPublisher()

        object PopUpUpdateAppRecommendedDownload : TouchPublisher()

        object PopUpUpdateAppRecommendedSkipped : TouchPublisher()

        data class SnackBarDownloadSuccess(
            val video: Video,
            val labelButton: String,
        ) : TouchPublisher()

        data class SnackBarDownloadDelete(
            val labelButton: String,
        ) : TouchPublisher()

        data class SnackBarDownloadVideoFailedDelete(
            val video: Video,
            val error: TrackingError,
        ) : TouchPublisher()

        data class SnackBarDownloadVideoFailedReLaunch(
            val video: Video,
            val error: TrackingError,
        ) : TouchPublisher()
    }

    /**
     * Kept outside TouchPublisher, so code matching only TouchPublisher never sees account events.
     */
    object UserJustCreatedAccount : TrackingEvent()

    object UserConnectedToAccount : TrackingEvent()
}
