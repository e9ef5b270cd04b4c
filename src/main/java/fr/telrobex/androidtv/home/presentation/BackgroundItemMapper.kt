/*
 * Picks the background image URL for a domain Item by checking its subtype. Most subtypes read
 * their own images through getBackgroundImageUrl. Flux and Integral go through helpers that try
 * related content first, and subtypes not listed yield null.
 */
package fr.telrobex.androidtv.home.presentation

import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.utils.getBackgroundImageUrl

class BackgroundItemMapper {

    fun map(item: Item) : String? {
        return when (item) {
            is Item.Collection -> getBackgroundImageUrl(item.images)
            is Item.Event -> getBackgroundImageUrl(item.images)
            is Item.Flux -> mapFlux(item)
            is Item.Integral -> mapIntegral(item)
            is Item.Unitaire -> getBackgroundImageUrl(item.images)
            is Item.Program -> getBackgroundImageUrl(item.images)
            is Item.Category -> getBackgroundImageUrl(item.images)
            is Item.Diffusion -> getBackgroundImageUrl(item.images)
            else -> null
        }
    }

    // The event image takes precedence, the video image is the fallback
    fun mapFlux(item: Item.Flux) : String? {
        // Calls map on the event and returns its URL as soon as it is non-null. A missing event,
        // or an event with no background image, falls through to the video.
        item.event?.let { event -> map(event)?.let { return it }}
        // The video is handled only as Integral, Unitaire or null, and each of those cases goes
        // back through map.
        return when (val video = item.video) {
            is Item.Integral -> map(video)
            is Item.Unitaire -> map(video)
            null -> null
        }
    }

    /**
     * Uses the parent program's image first and falls back to the integral's own images when the
     * program has none.
     */
    fun mapIntegral(item: Item.Integral) : String? =
        getBackgroundImageUrl(item.program.images) ?: getBackgroundImageUrl(item.images)
}
