/*
 * Overlays saved resume progress on playlist items. map indexes the resumable videos by video id
 * once, then rewrites only Playlist sections through applyResumeProgress. That method gives
 * Integral and Unitaire items the rounded percentage stored under their id as a string.
 */
package fr.telrobex.androidtv.common.domain.mappers

import fr.telrobex.androidtv.resumablevideos.data.database.entity.ResumableVideo
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.Section
import kotlin.math.roundToInt

class PlaylistProgressMapper {
    fun map(
        items: List<Section>,
        resumableVideos: List<ResumableVideo>?,
    ): List<Section> {
        // Duplicate ids keep the last entry; a null list gives a null map, so every lookup misses.
        val resumableVideosById = resumableVideos?.associateBy { it.videoId }
        return items.map { section ->
            if (section is Section.Playlist) {
                section.copy(
                    items = section.items.map { item -> applyResumeProgress(item, resumableVideosById) },
                )
            } else {
                section
            }
        }
    }

    fun applyResumeProgress(
        item: Item,
        resumableVideos: Map<String, ResumableVideo>?,
    ): Item = when (item) {
        is Item.Integral -> {
            val percentage = resumableVideos?.get(item.id.toString())?.percentage?.roundToInt()
            // A miss stores null and clears any old percentage; 42.6 rounds to 43. An equal value
            // returns the same instance.
            if (percentage == item.percentage) item else item.copy(percentage = percentage)
        }
        is Item.Unitaire -> {
            val percentage = resumableVideos?.get(item.id.toString())?.percentage?.roundToInt()
            if (percentage == item.percentage) item else item.copy(percentage = percentage)
        }
        else -> item
    }
}
