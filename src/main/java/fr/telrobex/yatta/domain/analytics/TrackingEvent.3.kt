package fr.telrobex.yatta.domain.analytics

import androidx.compose.runtime.internal.StabilityInferred
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.program.Program

/**
 * Sealed, so a `when` over TrackingEvent can be exhaustive with no else branch, and adding a
 * subtype stops such expressions compiling until they handle it.
 */
@StabilityInferred(parameters = 1)
sealed class TrackingEvent {
    
    @StabilityInferred(parameters = 1)
    sealed class Click : TrackingEvent() {
        /**
         * Payload-free clicks are objects, so every use refers to the same single instance.
         */
        @StabilityInferred(parameters = 1)
        object MyAccountInMySpaceTab : Click()

        @StabilityInferred(parameters = 1)
        object LoginWallSignIn : Click()

        @StabilityInferred(parameters = 1)
        object LoginWallSignUp : Click()

        @StabilityInferred(parameters = 1)
        object LoginWallClose : Click()

        /**
         * Data classes compare by field values, so two clicks with the same provenancePage are
         * equal.
         */
        @StabilityInferred(parameters = 1)
        data class LoginNeededSignIn(
            val provenancePage: String
        ) : Click()

        @StabilityInferred(parameters = 1)
        data class LoginNeededSignUp(
            val provenancePage: String
        ) : Click()

        @StabilityInferred(parameters = 1)
        object PreferencesPopUp : Click()

        @StabilityInferred(parameters = 1)
        object Privacy : Click()

        @StabilityInferred(parameters = 1)
        data class OkooButton(
            val label: String
        ) : Click()

        /**
         * programName and videoName may be null, while isLive is always set.
         */
        @StabilityInferred(parameters = 1)
        data class PlayChromecast(
            val isLive: Boolean,
            val programName: String?,
            val videoName: String?
        ) : Click()

        @StabilityInferred(parameters = 1)
        data class PlayerPlaybackSnackbar(
            val videoTitle: String,
            val programTitle: String?,
            val provenancePage: String,
            val opening: Boolean
        ) : Click()

        @StabilityInferred(parameters = 1)
        object PlayerVideoInfo : Click()

        @StabilityInferred(parameters = 1)
        object PlayerShare : Click()

        @StabilityInferred(parameters = 1)
        data class ProgramSquareInPlayer(
            val programTitle: String,
            val provenancePage: String
        ) : Click()

        @StabilityInferred(parameters = 0)
        data class SeasonOverlayClick(
            val program: Program,
            val selectedSeason: String
        ) : Click()

        @StabilityInferred(parameters = 0)
        data class RemoveFavoriteProgram(
            val program: Program
        ) : Click()

        @StabilityInferred(parameters = 1)
        data class RemoveBookmarkVideo(
            val video: Video
        ) : Click()

    }

}
