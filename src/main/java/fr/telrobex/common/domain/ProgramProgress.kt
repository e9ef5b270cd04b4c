/*
 * Pairs a list of watched Int values with an optional WatchNext that holds episode, season and
 * viewing progress.
 */
package fr.telrobex.common.domain

data class ProgramProgress(val watched: List<Int>, val watchNext: WatchNext?) {
    data class WatchNext(
        val id: Int,
        val episode: Int?,
        val episodeTitle: String?,
        val season: Int?,
        val percentageViewed: Float,
        val remainingDuration: Int?
    )
}
