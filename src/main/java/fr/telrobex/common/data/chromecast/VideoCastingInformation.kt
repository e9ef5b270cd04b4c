/*
 * Holds the data describing one video for casting: IDs, display text, artwork and logo URLs, live
 * flag, duration and dates, plus a tunnel of further entries of the same type, which defaults to
 * an empty list.
 */
package fr.telrobex.common.data.chromecast

import fr.telrobex.common.domain.ProgramType

data class VideoCastingInformation(
	val id: Int,
	val channelId: Int,
	val title: String,
	val subtitle: String?,
	val programPath: String?,
	val programId: Int?,
	val imageUrl: String,
	val posterArtUrl16x9: String?,
	val episodeTitle: String?,
	val programTitle: String?,
	val season: Int?,
	val episode: Int?,
	val siId: String,
	val logoUrl: String?,
	val isLive: Boolean,
	val channelUrl: String?,
	val durationInSec: Long,
	val beginDate: String?,
	val endDate: String?,
	val tunnel: List<VideoCastingInformation> = listOf(),
	val programLink: String?,
	val programType: ProgramType?
)
