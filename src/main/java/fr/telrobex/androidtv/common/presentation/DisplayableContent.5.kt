package fr.telrobex.androidtv.common.presentation

import androidx.annotation.DrawableRes
import androidx.compose.runtime.internal.StabilityInferred
import fr.telrobex.tracking.models.MarkerPiano

/**
 * The outer class holds no state of its own; nested types are referenced as
 * DisplayableContent.DisplayableIntegral.
 */
@StabilityInferred(parameters = 1)
abstract class DisplayableContent {
    /**
     * Data class equality covers every constructor property, including tracking and markerPiano,
     * so two items that differ only in tracking data compare unequal. The flags left out default
     * to false and the credit fields to null. Properties without override exist only on this type,
     * so callers must cast from DisplayableVideo to read them.
     */
    data class DisplayableIntegral(
        override val id: Int,
        override val siId: String,
        override val title: String,
        override val subTitle: String?,
        override val description: String?,
        override val imageUrl: String?,
        override val channel: String?,
        @DrawableRes override val channelLogo: Int?,
        override val backgroundImageUrl: String?,
        override val shouldBlurBackground: Boolean,
        override val shouldShowSubtitle: Boolean,
        override val tracking: TrackingContentOnClick,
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
        override val percentage: Int?,
        override val hasAudioDescription: Boolean = false,
        override val hasSubtitles: Boolean = false,
        override val logoUrl: String?,
        override val channelTitle: String?,
        override val categoryLabel: String?,
        override val categoryPath: String?,
        override val isLoginNeeded: Boolean,
        override val isWatched: Boolean = false,
        override val subCategories: List<String>,
        override val isSponsored: Boolean = false,
        val programId: Int?,
        val programTitle: String,
        val episodeTitle: String,
        val seasonNumber: Int?,
        val episodeNumber: Int?,
        val hasMultipleLanguages: Boolean = false,
        val productionYear: String? = null,
        val casting: String? = null,
        val director: String? = null,
        val presenter: String? = null,
        override val markerPiano: MarkerPiano? = null
    ) : DisplayableVideo()

}
