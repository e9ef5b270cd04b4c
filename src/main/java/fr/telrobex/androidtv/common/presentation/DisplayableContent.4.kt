/*
 * Models a displayable item as a sealed hierarchy nested in DisplayableContent, with
 * DisplayableIntegral carrying one item's full description. Its overridden properties fill the
 * shared contract of DisplayableVideo, so code written against that type reads them without
 * knowing the subtype.
 */
package fr.telrobex.androidtv.common.presentation

import fr.telrobex.common.domain.ItemType
import fr.telrobex.tracking.models.MarkerPiano

// Base type of every item that can be displayed, with one subtype per kind of content.
sealed class DisplayableContent {

    /**
     * This is a plain class, not a data class, so equality is by identity and there is no copy():
     * a changed item means a new instance. Dates and broadcastDuration stay raw strings here,
     * duration is a nullable Long, and programTitle and episodeTitle are non-null, unlike most
     * other fields.
     */
    class DisplayableIntegral(
        override val id: Int,
        override val siId: String,
        override val title: String,
        override val subTitle: String?,
        val description: String?,
        override val imageUrl: String?,
        val channel: String?,
        val channelLogo: Int?,
        override val backgroundImageUrl: String?,
        override val shouldBlurBackground: Boolean,
        override val shouldShowSubtitle: Boolean,
        override val tracking: TrackingContentOnClick,
        val diffusionDate: String?,
        val endDateOfRight: String?,
        val broadcastDuration: String?,
        override val liveProgress: Int,
        override val adsDisabled: Boolean,
        override val showWhiteChannelLogo: Boolean,
        override val isFree: Boolean,
        val endDate: String?,
        val duration: Long?,
        val programPath: String?,
        val csaCode: String?,
        val broadcastBeginDate: String?,
        val broadcastEndDate: String?,
        val percentage: Int?,
        val hasAudioDescription: Boolean,
        val hasSubtitles: Boolean,
        val logoUrl: String?,
        val channelTitle: String?,
        val categoryLabel: String?,
        val categoryPath: String?,
        val isLoginNeeded: Boolean,
        val isExpiring: Boolean,
        val subCategories: List<String>,
        override val hasProgress: Boolean,
        val programId: Int?,
        val programTitle: String,
        val episodeTitle: String,
        val seasonNumber: Int?,
        val episodeNumber: Int?,
        val hasMultipleLanguages: Boolean,
        val genre: String?,
        val casting: String?,
        val director: String?,
        val presenter: String?,
        override val markerPiano: MarkerPiano?
    ) : DisplayableVideo()
}
