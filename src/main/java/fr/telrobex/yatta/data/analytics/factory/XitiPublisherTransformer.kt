/*
 * Converts the app's PagePublisher and TouchPublisher events into their XiTi counterparts, with
 * one method for each kind. Each method is a single when. Object cases map to the XiTi object of
 * the same name, and subtype cases copy selected fields into the XiTi class of the same name. Any
 * other publisher yields null, so no XiTi publisher is produced for it. The class keeps no state.
 */
package fr.telrobex.yatta.data.analytics.factory

import fr.telrobex.yatta.domain.analytics.TrackingEvent

class XitiPublisherTransformer {

    /**
     * Object branches match the singleton instances by equality. The is branches smart-cast
     * publisher to that subtype so its fields can be read. Because the final else catches
     * everything, adding a new PagePublisher subtype compiles without change and silently returns
     * null until a branch is added here.
     */
    fun transformPagePublisher(publisher: TrackingEvent.PagePublisher): XitiImpressionPublisher? {

        // This when is the return value; a PagePublisher case not mapped here gives null (no hit).
        return when (publisher) {
            TrackingEvent.PagePublisher.PageStoreRatingPopIn -> XitiImpressionPublisher.PageStoreRatingPopIn
            TrackingEvent.PagePublisher.PageStoreRatingRateSelectedPopIn -> XitiImpressionPublisher.PageStoreRatingRateSelectedPopIn
            TrackingEvent.PagePublisher.PopUpUpdateAppMandatory -> XitiImpressionPublisher.PopUpUpdateAppMandatory
            TrackingEvent.PagePublisher.PopUpUpdateAppRecommended -> XitiImpressionPublisher.PopUpUpdateAppRecommended
            TrackingEvent.PagePublisher.FavoriteProgramsSectionDisplay -> XitiImpressionPublisher.FavoriteProgramsSectionDisplay
            is TrackingEvent.PagePublisher.DownloadVideoOption -> XitiImpressionPublisher.DownloadVideoOption(publisher.video)
            is TrackingEvent.PagePublisher.DownloadBottomSheet -> XitiImpressionPublisher.DownloadBottomSheet(
                publisher.video,
                publisher.type,
                publisher.pageName
            )
            is TrackingEvent.PagePublisher.SnackBarDownloadVideoFailed -> XitiImpressionPublisher.SnackBarDownloadVideoFailed(
                publisher.video,
                publisher.error.label
            )
            is TrackingEvent.PagePublisher.SnackBarDownloadSuccess -> XitiImpressionPublisher.SnackBarDownloadSuccess(
                publisher.video
            )
            is TrackingEvent.PagePublisher.ExpiredVideoRelaunched -> XitiImpressionPublisher.ExpiredVideoRelaunched(
                publisher.video
            )
            is TrackingEvent.PagePublisher.ScrollEpgChannelsAndEvents -> XitiImpressionPublisher.ScrollEpgChannelsAndEvents(
                publisher.tabName
            )
            is TrackingEvent.PagePublisher.UniqueMeaVisibility -> XitiImpressionPublisher.UniqueMeaVisibility(
                publisher.name,
                publisher.pageName
            )
            is TrackingEvent.PagePublisher.MultipleMeaVisibility -> XitiImpressionPublisher.MultipleMeaVisibility(
                publisher.pageName
            )
            is TrackingEvent.PagePublisher.NeedLoginPlayerPage -> XitiImpressionPublisher.NeedLoginPlayerPage(
                publisher.video,
                publisher.isLive
            )
            is TrackingEvent.PagePublisher.PagerVisibility -> XitiImpressionPublisher.PagerVisibility(
                publisher.page, publisher.programName, publisher.tabName
            )
            is TrackingEvent.PagePublisher.CTAButtonVisibility -> XitiImpressionPublisher.CTAButtonVisibility(
                publisher.videoTitle, publisher.programName, publisher.buttonLabel
            )
            // publishers of the Piano era have no XiTi hit
            else -> null
        }
    }

    /**
     * Works the same way as transformPagePublisher, but over TouchPublisher, and returns a
     * XitiTouchPublisher or null.
     */
    fun transformTouchPublisher(publisher: TrackingEvent.TouchPublisher): XitiTouchPublisher? {

        // As in transformPagePublisher, a TouchPublisher case not mapped here gives null.
        return when (publisher) {
            TrackingEvent.TouchPublisher.PopUpUpdateAppMandatory -> XitiTouchPublisher.PopUpUpdateAppMandatory
            TrackingEvent.TouchPublisher.PopUpUpdateAppRecommendedDownload -> XitiTouchPublisher.PopUpUpdateAppRecommendedDownload
            TrackingEvent.TouchPublisher.PopUpUpdateAppRecommendedSkipped -> XitiTouchPublisher.PopUpUpdateAppRecommendedSkipped
            is TrackingEvent.TouchPublisher.EventStoreRatingNegativeRateSentEmail -> XitiTouchPublisher.EventStoreRatingNegativeRateSentEmail(
                publisher.rate
            )
            is TrackingEvent.TouchPublisher.EventStoreRatingNegativeRateSentForm -> XitiTouchPublisher.EventStoreRatingNegativeRateSentForm(
                publisher.rate
            )
            is TrackingEvent.TouchPublisher.EventStoreRatingNegativeRateNotSent -> XitiTouchPublisher.EventStoreRatingNegativeRateNotSent(
                publisher.rate
            )
            is TrackingEvent.TouchPublisher.EventStoreRatingValidate -> XitiTouchPublisher.EventStoreRatingValidate(
                publisher.rate
            )
            is TrackingEvent.TouchPublisher.EventStoreRatingPositiveRateSent -> XitiTouchPublisher.EventStoreRatingPositiveRateSent(
                publisher.rate
            )
            is TrackingEvent.TouchPublisher.DownloadVideoOption -> XitiTouchPublisher.DownloadVideoOption(
                publisher.video
            )
            is TrackingEvent.TouchPublisher.DownloadBottomSheet -> XitiTouchPublisher.DownloadBottomSheet(
                publisher.video,
                publisher.type,
                publisher.buttonLabel,
                publisher.pageName
            )
            is TrackingEvent.TouchPublisher.SnackBarDownloadVideoFailedReLaunch -> XitiTouchPublisher.SnackBarDownloadVideoFailedReLaunch(
                publisher.video,
                publisher.error.label
            )
            is TrackingEvent.TouchPublisher.SnackBarDownloadVideoFailedDelete -> XitiTouchPublisher.SnackBarDownloadVideoFailedDelete(
                publisher.video,
                publisher.error.label
            )
            is TrackingEvent.TouchPublisher.SnackBarDownloadSuccess -> XitiTouchPublisher.SnackBarDownloadSuccess(
                publisher.video,
                publisher.labelButton
            )
            is TrackingEvent.TouchPublisher.SnackBarDownloadDelete -> XitiTouchPublisher.SnackBarDownloadDelete(
                publisher.labelButton
            )
            is TrackingEvent.TouchPublisher.UniqueMeaClick -> XitiTouchPublisher.UniqueMeaClick(
                publisher.name,
                publisher.pageName
            )
            is TrackingEvent.TouchPublisher.MultipleMeaClick -> XitiTouchPublisher.MultipleMeaClick(
                publisher.name,
                publisher.pageName
            )
            is TrackingEvent.TouchPublisher.FavoriteProgramsContentTouch -> XitiTouchPublisher.FavoriteProgramsContentTouch(
                publisher.programName
            )
            is TrackingEvent.TouchPublisher.PagerClick -> XitiTouchPublisher.PagerClick(
                publisher.page, publisher.tabName, publisher.programName
            )
            is TrackingEvent.TouchPublisher.CTAButtonClick -> XitiTouchPublisher.CTAButtonClick(
                publisher.videoTitle, publisher.programName, publisher.buttonLabel
            )
            // publishers of the Piano era have no XiTi hit
            else -> null
        }
    }
}
