/*
 * Picks the background image URL for a home item. Most item kinds read it straight from their own
 * images, while Flux and Integral items can fall back to related items. Any item kind not matched
 * here yields null.
 */
package fr.telrobex.androidtv.home.presentation

import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.utils.getBackgroundImageUrl

class HomeBackgroundItemMapper {

    fun map(item: Item): String? {
        return when (item) {
            is Item.Collection -> getBackgroundImageUrl(item.images)
            is Item.Event -> getBackgroundImageUrl(item.images)
            is Item.Flux -> mapFlux(item)
            is Item.Integral -> mapIntegral(item)
            is Item.Program -> getBackgroundImageUrl(item.images)
            is Item.Unitaire -> getBackgroundImageUrl(item.images)
            is Item.Article -> item.images?.let { getBackgroundImageUrl(it) }
            is Item.Category -> getBackgroundImageUrl(item.images)
            is Item.Diffusion -> getBackgroundImageUrl(item.images)
            else -> null
        }
    }

    private fun mapFlux(item: Item.Flux): String? {
        // A flux takes its event's background first. Only when there is no event, or the event
        // yields no URL, does it map the attached video instead. A flux with neither gives null.
        return item.event?.let { map(it) } ?: when(val video = item.video) {
            is Item.Integral,
            is Item.Unitaire -> map(video)
            null -> null
        }
    }

    private fun mapIntegral(item: Item.Integral): String? {
        // An integral with no background of its own falls back to its program's images.
        return getBackgroundImageUrl(item.images) ?: getBackgroundImageUrl(item.program.images)
    }
}
