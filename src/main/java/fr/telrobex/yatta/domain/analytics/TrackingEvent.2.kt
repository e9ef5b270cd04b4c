package fr.telrobex.yatta.domain.analytics

import fr.telrobex.common.domain.EventBanner
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.internal.utils.CmpAnalytics

/**
 * Sealed, so a when expression over events must cover every subclass, and adding an event fails
 * compilation until each such when handles it.
 */
sealed class TrackingEvent {

    sealed class Click : TrackingEvent() {
        data class CmpContinueWithoutAccepting(val variables: CmpAnalytics.AllRefusedCmp) : Click()

        data class CmpRefuseAll(val variables: CmpAnalytics.AllRefusedCmp) : Click()

        /**
         * Unlike the two refusal events, the variables here may be null.
         */
        data class CmpSaveChoices(val variables: CmpAnalytics.CustomCmp?) : Click()

        /**
         * Events without a payload are objects, so each is one shared instance.
         */
        object CmpShowNotice : Click()

        object CmpMoreInfo : Click()

        object CmpPartners : Click()

        object DeleteUserInit : Click()

        object DeleteUserConfirm : Click()

        data class EventSquareInPlayer(val eventTitle: String, val provenancePage: String) : Click()

        data class EventInChannelsPage(val label: String) : Click()

        data class LiveInLivesPage(val video: Video) : Click()

        data class HomeEventBannerClick(val eventBanner: EventBanner) : Click()

        data class DeleteVideo(val video: Video) : Click()

        object DeletePlaybackVideo : Click()

        data class DeleteVideoConfirmed(val video: Video) : Click()

        data class LastOnBoardingPage(val hasClickedOnIgnoreButton: Boolean) : Click()

        object Help : Click()

        object LegalMentions : Click()

        object DevelopmentLicences : Click()

        object DeclineOkooInstallation : Click()
    }

}
