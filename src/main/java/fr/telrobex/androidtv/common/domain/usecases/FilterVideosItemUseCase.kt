/*
 * Predicate deciding whether an item is kept. Every item passes when the brand supports live.
 * Otherwise, live Flux and video items pass only if their diffusion path is in the supported live
 * channel list.
 */
package fr.telrobex.androidtv.common.domain.usecases

import fr.telrobex.androidtv.main.BrandIndicator
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.VideoItem
import fr.telrobex.common.domain.utils.liveChannelsSupportedList

class FilterVideosItemUseCase(
    private val brandIndicator: BrandIndicator,
) {
    operator fun invoke(item: Item): Boolean {
        if (brandIndicator.isLiveSupported) return true
        // For Flux, a null isLive counts as live, so its channel must be listed.
        return isAvailableItem(item)
    }

    // Live items are only kept when their channel is in the supported list
    private fun isAvailableItem(item: Item) = when (item) {
        is Item.Flux -> (item.isLive == false || liveChannelsSupportedList.contains(item.diffusion?.path))
        is VideoItem -> (!item.isLive || liveChannelsSupportedList.contains(item.diffusion?.path))
        else -> true
    }
}
