/*
 * Models content for display as a sealed hierarchy whose video branch declares shared fields
 * abstractly and is implemented by one concrete data class. Because both levels are sealed, a
 * `when` over these types can be exhaustive, and any new subtype must then be handled there. Only
 * the video branch implements Serializable, so instances of its subclass serialize when all their
 * property values do.
 */
package fr.telrobex.androidtv.common.presentation

import androidx.annotation.DrawableRes
import fr.telrobex.tracking.models.MarkerPiano
import java.io.Serializable

sealed class DisplayableContent {

    /**
     * Serializable is declared here rather than on DisplayableContent, so it passes to every video
     * subclass but not to the outer type.
     */
    sealed class DisplayableVideo : DisplayableContent(), Serializable {
        abstract val title: String
        abstract val subTitle: String?
        abstract val imageUrl: String?
        abstract val backgroundImageUrl: String?
        abstract val shouldBlurBackground: Boolean
        abstract val shouldShowSubtitle: Boolean
        abstract val tracking: TrackingContentOnClick
        abstract val siId: String
        abstract val subCategories: List<String>
        /**
         * This is the only mutable member. On the data class it takes part in equals and hashCode,
         * so changing it changes the equality and hash of an instance already stored as a map key
         * or set element.
         */
        abstract var percentage: Int?

        abstract val isLive: Boolean
        abstract val isLoginNeeded: Boolean
        abstract val isSponsored: Boolean
        abstract val isWatched: Boolean

        abstract val showWhiteChannelLogo: Boolean
    }

    /**
     * As a data class, equals, hashCode, copy and componentN cover every constructor property,
     * including percentage. Use copy to derive an instance with different read-only fields.
     */
    data class DisplayableUnitaire(
        val id: Int,
        override val title: String,
        override val subTitle: String?,
        val unitaireTitle: String,
        override val imageUrl: String?,
        override val backgroundImageUrl: String?,
        override val shouldBlurBackground: Boolean,
        override val shouldShowSubtitle: Boolean,
        override val tracking: TrackingContentOnClick,
        override val siId: String,
        val description: String?,
        val channel: String?,
        @DrawableRes val channelLogo: Int?,
        val diffusionDate: String?,
        val endDateOfRight: String?,
        val broadcastDuration: String?,
        val liveProgress: Int,
        val adsDisabled: Boolean,

        override val showWhiteChannelLogo: Boolean,
        override val isLive: Boolean,
        val endDate: String?,
        val duration: Long?,
        val programPath: String?,
        val csaCode: String?,
        val broadcastBeginDate: String?,
        val broadcastEndDate: String?,

        override var percentage: Int?,
        val hasAudioDescription: Boolean = false,
        val hasSubtitles: Boolean = false,
        val logoUrl: String?,
        val channelTitle: String?,
        val categoryLabel: String?,
        val categoryPath: String?,

        override val isLoginNeeded: Boolean,
        override val isWatched: Boolean = false,
        override val subCategories: List<String>,

        override val isSponsored: Boolean = false,

        val isFlux: Boolean = false,

        val hasMultipleLanguages: Boolean = false,

        val productionYear: String? = null,
        val casting: String? = null,
        val director: String? = null,
        val presenter: String? = null,
        val productionCountries: List<String>,
        val prime: Boolean,
        val primeList: List<String>,
        val scenarists: String?,
        val producer: String?,
        val productionCompany: String?,
        val markerPiano: MarkerPiano? = null
    ) : DisplayableVideo()

}
