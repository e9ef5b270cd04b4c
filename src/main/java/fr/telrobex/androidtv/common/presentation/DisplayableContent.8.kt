/*
 * Defines the display models for content items. Every item carries a title, images, display flags
 * and click tracking data. DisplayableVideo adds broadcast, rights, category and accessibility
 * data for video items. DisplayableUnitaire is the concrete type here and takes every value
 * through its constructor, along with extra credits and production details.
 */
package fr.telrobex.androidtv.common.presentation

import androidx.annotation.DrawableRes
import fr.telrobex.tracking.models.MarkerPiano

/**
 * Because the class is sealed, a `when` over its subtypes can be exhaustive without an else
 * branch, and every subclass must be declared in the same package and module.
 */
sealed class DisplayableContent {

    abstract val title: String
    abstract val subTitle: String?
    abstract val imageUrl: String?
    abstract val backgroundImageUrl: String?
    abstract val shouldBlurBackground: Boolean
    /**
     * This flag is separate from whether subTitle is null, so a subtitle can be present but
     * hidden.
     */
    abstract val shouldShowSubtitle: Boolean
    abstract val isSponsored: Boolean
    abstract val tracking: TrackingContentOnClick

    /**
     * The getter returns null unless a subtype overrides it; DisplayableUnitaire narrows it to a
     * non-null Int, which Kotlin allows for an overriding val.
     */
    open val id: Int?
        get() = null

    /**
     * This type is sealed and abstract, so it cannot be created directly, and a `when` over video
     * items can list its subtypes exhaustively.
     */
    sealed class DisplayableVideo : DisplayableContent() {
        /**
         * Nullable here, but DisplayableUnitaire declares it as a non-null String.
         */
        abstract val unitaireTitle: String?
        abstract val channelTitle: String?
        abstract val description: String?
        abstract val channel: String?
        abstract val channelLogo: Int?
        abstract val diffusionDate: String?
        abstract val endDateOfRight: String?
        abstract val broadcastDuration: String?
        abstract val liveProgress: Int
        abstract val adsDisabled: Boolean
        abstract val logoUrl: String?
        abstract val isLive: Boolean
        abstract val endDate: String?
        abstract val duration: Long?
        abstract val programPath: String?
        abstract val csaCode: String?
        abstract val categoryLabel: String?
        abstract val categoryPath: String?
        abstract val broadcastBeginDate: String?
        abstract val broadcastEndDate: String?
        abstract var percentage: Int?
        abstract val hasAudioDescription: Boolean
        abstract val hasSubtitles: Boolean
        abstract val markerPiano: MarkerPiano?
    }

    class DisplayableUnitaire(
        override val id: Int,
        override val title: String,
        override val subTitle: String?,
        override val unitaireTitle: String,
        override val imageUrl: String?,
        override val backgroundImageUrl: String?,
        override val shouldBlurBackground: Boolean,
        override val shouldShowSubtitle: Boolean,
        override val tracking: TrackingContentOnClick,
        val siId: String,
        override val description: String?,
        override val channel: String?,
        @param:DrawableRes override val channelLogo: Int?,
        override val diffusionDate: String?,
        override val endDateOfRight: String?,
        override val broadcastDuration: String?,
        override val liveProgress: Int,
        override val adsDisabled: Boolean,
        val showWhiteChannelLogo: Boolean,
        override val isLive: Boolean,
        override val endDate: String?,
        override val duration: Long?,
        override val programPath: String?,
        override val csaCode: String?,
        override val broadcastBeginDate: String?,
        override val broadcastEndDate: String?,
        override var percentage: Int?,
        override val hasAudioDescription: Boolean,
        override val hasSubtitles: Boolean,
        override val logoUrl: String?,
        override val channelTitle: String?,
        override val categoryLabel: String?,
        override val categoryPath: String?,
        val isLoginNeeded: Boolean,
        val isWatched: Boolean,
        val subCategories: List<String>,
        override val isSponsored: Boolean,
        val isFlux: Boolean,
        val hasMultipleLanguages: Boolean,
        val productionYear: String?,
        val casting: String?,
        val director: String?,
        val presenter: String?,
        val productionCountries: List<String>,
        val prime: Boolean,
        val primeList: List<String>,
        val scenarists: String?,
        val producer: String?,
        val productionCompany: String?,
        override val markerPiano: MarkerPiano?,
    ) : DisplayableVideo()

}
