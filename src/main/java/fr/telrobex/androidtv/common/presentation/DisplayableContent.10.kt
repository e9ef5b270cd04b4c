package fr.telrobex.androidtv.common.presentation

import fr.telrobex.tracking.models.MarkerPiano

// Holds the nested unitaire video item, which carries the full set of video fields, and the
// abstract video base that declares the getters those fields implement.
sealed class DisplayableContent {
    /**
     * Typed Any so each subtype can pick its own key type; DisplayableVideo narrows it to Int.
     */
    abstract val id: Any
    abstract val isSponsored: Boolean

    /**
     * Being sealed, exhaustive when expressions over DisplayableVideo or DisplayableContent
     * without an else branch stop compiling when a new subclass is added, which forces every such
     * branch to be revisited.
     */
    sealed class DisplayableVideo : DisplayableContent() {
        /**
         * A val may be overridden with a subtype, so callers holding a DisplayableVideo read an
         * Int without casting.
         */
        abstract override val id: Int
        abstract override val isSponsored: Boolean
        abstract val isLoginNeeded: Boolean
        abstract val siId: String
        abstract val description: String?
        abstract val channel: String?
        abstract val channelLogo: Int?
        abstract val diffusionDate: String?
        abstract val endDateOfRight: String?
        abstract val broadcastDuration: String?
        abstract val liveProgress: Int
        abstract val adsDisabled: Boolean
        abstract val showWhiteChannelLogo: Boolean
        abstract val isLive: Boolean
        abstract val endDate: String?
        abstract val duration: Long?
        abstract val programPath: String?
        abstract val csaCode: String?
        abstract val broadcastBeginDate: String?
        abstract val broadcastEndDate: String?
        abstract val percentage: Int?
        abstract val isWatched: Boolean
        abstract val hasAudioDescription: Boolean
        abstract val hasSubtitles: Boolean
        abstract val logoUrl: String?
        abstract val channelTitle: String?
        abstract val categoryLabel: String?
        abstract val categoryPath: String?
        abstract val subCategories: List<String>
        abstract val markerPiano: MarkerPiano?
    }

    /**
     * As a data class, equals, hashCode and copy cover every constructor property, including
     * tracking and the mutable percentage. Assigning percentage changes the hash code, so an
     * instance held in a hash-based set or map key can no longer be found after such an update.
     */
    data class DisplayableUnitaire(
        override val id: Int,
        val title: String,
        val subTitle: String?,
        val unitaireTitle: String,
        val imageUrl: String?,
        val backgroundImageUrl: String?,
        val shouldBlurBackground: Boolean,
        val shouldShowSubtitle: Boolean,
        val tracking: TrackingContentOnClick,
        override val siId: String,
        override val description: String?,
        override val channel: String?,
        override val channelLogo: Int?,
        override val diffusionDate: String?,
        override val endDateOfRight: String?,
        override val broadcastDuration: String?,
        override val liveProgress: Int,
        override val adsDisabled: Boolean,
        override val showWhiteChannelLogo: Boolean,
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
        override val isLoginNeeded: Boolean,
        override val isWatched: Boolean,
        override val subCategories: List<String>,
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
        override val markerPiano: MarkerPiano?
    ) : DisplayableVideo()
}
