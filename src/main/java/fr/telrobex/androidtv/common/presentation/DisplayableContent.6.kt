/*
 * Holds presentation models for displayable content: a sealed base type that nests one data class.
 * That class's constructor gathers text, image, broadcast, accessibility and tracking values, and
 * most of them override properties declared by DisplayableVideo.
 */
package fr.telrobex.androidtv.common.presentation

import androidx.annotation.DrawableRes
import fr.telrobex.tracking.models.MarkerPiano

/**
 * Because it is sealed, its direct subclasses are limited to this package and module, so a when
 * over them can be exhaustive without an else branch.
 */
sealed class DisplayableContent {

    data class DisplayableIntegral(override val id: Int, val siId: String, override val title: String, override val subTitle: String?, val description: String?,
                                   override val imageUrl: String?, val channel: String?, @DrawableRes val channelLogo: Int?,
                                   override val backgroundImageUrl: String?, override val shouldBlurBackground: Boolean, override val shouldShowSubtitle: Boolean,
                                   override val tracking: TrackingContentOnClick, val diffusionDate: String?, val endDateOfRight: String?,
                                   val broadcastDuration: String?, val liveProgress: Int, val adsDisabled: Boolean,
                                   val showWhiteChannelLogo: Boolean, override val isLive: Boolean, override val endDate: String?,
                                   override val duration: Long?, override val programPath: String?, override val csaCode: String?,
                                   override val broadcastBeginDate: String?, override val broadcastEndDate: String?,
                                   override val percentage: Int?, override val hasAudioDescription: Boolean,
                                   override val hasSubtitles: Boolean, override val logoUrl: String?, override val channelTitle: String?,
                                   override val categoryLabel: String?, override val categoryPath: String?,
                                   override val isLoginNeeded: Boolean, override val isWatched: Boolean, override val subCategories: List<String>,
                                   override val isSponsored: Boolean, override val programId: Int?, override val programTitle: String,
                                   override val episodeTitle: String, override val seasonNumber: Int?, override val episodeNumber: Int?,
                                   override val hasMultipleLanguages: Boolean, override val productionYear: String?,
                                   override val casting: String?, override val director: String?, override val presenter: String?,
                                   override val markerPiano: MarkerPiano?):
        DisplayableVideo()
}
