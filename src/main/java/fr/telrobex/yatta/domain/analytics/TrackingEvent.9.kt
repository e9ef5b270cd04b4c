package fr.telrobex.yatta.domain.analytics

import fr.telrobex.yatta.domain.content.Video

/**
 * Sealed, so a `when` over TrackingEvent can be exhaustive, and adding a subclass makes every such
 * `when` used as an expression fail to compile until it handles the new case.
 */
sealed class TrackingEvent {

    sealed class TouchPublisher : TrackingEvent() {

        data class ImmersiveMeaClick(val name : String, val pageName : String) : TouchPublisher()

        data class DownloadBottomSheet(val video : Video, val type: String, val buttonLabel : String, val pageName : String) : TouchPublisher()

        data class DownloadVideoOption(val video : Video) : TouchPublisher()

        data class FavoriteProgramsContentTouch(val programName : String) : TouchPublisher()

        data class CTAButtonClick(val videoTitle: String, val programName : String, val buttonLabel : String) : TouchPublisher()

        /**
         * Store-rating events carry only the rate, so two events of one type with equal rates
         * compare equal.
         */
        data class EventStoreRatingPositiveRateSent(val rate : Int) : TouchPublisher()

        data class EventStoreRatingNegativeRateSentForm(val rate : Int) : TouchPublisher()
        data class EventStoreRatingNegativeRateSentEmail(val rate : Int) : TouchPublisher()
        data class EventStoreRatingNegativeRateNotSent(val rate : Int) : TouchPublisher()
        data class EventStoreRatingValidate(val rate : Int) : TouchPublisher()

    }

}
