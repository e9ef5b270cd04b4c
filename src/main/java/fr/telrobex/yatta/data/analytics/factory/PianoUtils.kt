/*
 * Maps domain content and sections to the strings and flags sent with Piano analytics events. Each
 * function is a stateless lookup: most branch on the item's runtime type and return null for types
 * they do not handle. The slider and recommendation helpers instead choose between two fields,
 * depending on whether a link or a recommendation playlist type is present.
 */
package fr.telrobex.yatta.data.analytics.factory

import fr.telrobex.common.domain.PlaylistType
import fr.telrobex.tracking.extensions.slugify
import fr.telrobex.tracking.models.PianoContentTypeKeys
import fr.telrobex.yatta.domain.category.Category
import fr.telrobex.yatta.domain.subcategory.DisplayableSubcategory
import fr.telrobex.yatta.domain.channel.Channel
import fr.telrobex.yatta.domain.collection.DisplayableCollection
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.content.ContentNotVideo
import fr.telrobex.yatta.domain.event.DisplayableEvent
import fr.telrobex.yatta.domain.event.Event
import fr.telrobex.yatta.domain.program.Program
import fr.telrobex.yatta.domain.content.DisplayableRegion
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.content.Video

object PianoUtils {

    fun getPianoContentType(item: Content): String? {
        // Branches are tested top to bottom, so an item that matches several of the listed types
        // gets the key of the first match; any other Content yields null.
        return when (item) {
            is DisplayableEvent -> PianoContentTypeKeys.CONTENT_TYPE_EVENT.value
            is Program -> PianoContentTypeKeys.CONTENT_TYPE_PROGRAM.value
            is DisplayableCollection -> PianoContentTypeKeys.CONTENT_TYPE_COLLECTION.value
            is Channel -> PianoContentTypeKeys.CONTENT_TYPE_CHANNEL.value
            is DisplayableRegion -> PianoContentTypeKeys.CONTENT_TYPE_REGION.value
            is Category -> PianoContentTypeKeys.CONTENT_TYPE_CATEGORY.value
            is DisplayableSubcategory -> PianoContentTypeKeys.CONTENT_TYPE_SUB_CATEGORY.value
            is Video -> PianoContentTypeKeys.CONTENT_TYPE_VIDEO.value
            else -> null
        }
    }

    fun getPianoContentName(item: Content): String? {
        return when (item) {
            is Video -> item.title
            is Program -> item.label
            is ContentNotVideo -> item.label
            else -> null
        }
    }

    fun getProgramName(item: Content): String? {
        return when (item) {
            is Video -> {
                // The subtitle is reported as the program name only when the video has a program
                // id; a video without one yields null.
                item.programId?.let {
                    item.subTitle
                }
            }

            is Program -> {
                item.label
            }

            else -> null
        }
    }

    fun getProgramId(item: Content): Int? {
        return when (item) {
            is Program -> item.id
            is Video -> item.programId
            else -> null
        }
    }

    fun getEventName(item: Content): String? {
        return when (item) {
            is DisplayableEvent -> item.label
            is Video -> item.eventTitle
            else -> null
        }
    }

    fun getSliderZone(section: Section): String? {
        // With a link, the zone is the slugified title; otherwise originType is slugified, or the
        // type's name when originType is null.
        return section.link?.let {
            section.title.slugify()
        } ?: (section.originType ?: section.type.name).slugify()
    }

    fun getSliderFeature(section: Section): String? {
        // This mirrors getSliderZone: a linked section reports its type name here and its title as
        // the zone, while an unlinked one reports its title here.
        return if (section.link != null) {
            section.type.name
        } else {
            section.title
        }
    }

    fun getFeatureForRecommendationSlider(type: String?, playlistName: String?): String? {
        // Paired with getZoneForRecommendationSlider: for type RECOMMENDATIONS the feature is the
        // type and the zone is the playlist name; for any other type, including null, the two are
        // swapped.
        return if (type != PlaylistType.RECOMMENDATIONS.name) {
            playlistName
        } else {
            type
        }
    }

    fun getZoneForRecommendationSlider(type: String?, playlistName: String?): String? {
        return if (type == PlaylistType.RECOMMENDATIONS.name) {
            playlistName
        } else {
            type
        }
    }

    /**
     * Takes Any so callers can pass sections as well as content items; any unlisted type counts as
     * not sponsored.
     */
    fun isContentSponsored(content: Any): Boolean {
        return when (content) {
            is Program -> content.isSponsored
            is Video -> content.isSponsored
            is Event -> content.isSponsored
            is Section -> content.isSponsored
            else -> false
        }
    }

    fun getEventCalendar(position: Int): String {
        // Position 7 gives "aujourdhui", and other positions are labelled by their distance from
        // 7: for example 9 gives "j_plus_2" and 3 gives "j_moins_4".
        return if (position > 7) {
            "j_plus_${position - 7}"
        } else if (position < 7) {
            "j_moins_${7 - position}"
        } else {
            "aujourdhui"
        }
    }
}
