package fr.telrobex.androidtv.home.presentation

import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.utils.getBackgroundImageUrl

/**
 * Resolves the background image URL for a home item; null means no background.
 */
class HomeBackgroundItemMapper {

    fun map(item: Item): String? {
        return when (item) {
            is Item.Collection -> item.images.getBackgroundImageUrl()
            is Item.Event -> item.images.getBackgroundImageUrl()
            is Item.Flux -> mapFlux(item)
            is Item.Integral -> mapIntegral(item)
            is Item.Program -> item.images.getBackgroundImageUrl()
            is Item.Unitaire -> item.images.getBackgroundImageUrl()
            is Item.Article -> item.images?.getBackgroundImageUrl()
            is Item.Category -> item.images.getBackgroundImageUrl()
            is Item.Diffusion -> item.images.getBackgroundImageUrl()
            else -> null
        }
    }

    private fun mapFlux(item: Item.Flux): String? {
        // The event's background wins; the video is only consulted when there is no event or the
        // event resolves to null.
        return item.event?.let { map(it) } ?: when(val video = item.video) {
            is Item.Integral,
            is Item.Unitaire -> map(video)
            null -> null
        }
    }

    private fun mapIntegral(item: Item.Integral): String? {
        // Uses the episode's own background, falling back to its program's when the episode has
        // none.
        return item.images.getBackgroundImageUrl() ?: item.program.images.getBackgroundImageUrl()
    }
}
