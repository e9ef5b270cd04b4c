/*
 * Builds Channel models from two kinds of item. A Diffusion maps directly. A Flux is mapped
 * through its nested diffusion, which supplies the label, path and main image. Both overloads take
 * the view type and image URLs from ItemTransformerUtils.
 */
package fr.telrobex.yatta.domain.section.mapper

import fr.telrobex.common.domain.Item
import fr.telrobex.yatta.domain.channel.Channel

class ChannelTransformer(private val itemTransformerUtils: ItemTransformerUtils) {

    fun transformChannel(item: Item.Diffusion, sectionType: SectionType?): Channel {
        return Channel().apply {
            channelViewType = itemTransformerUtils.getSectionType(sectionType)
            id = item.id
            label = item.label
            channelCode = item.path
            image = itemTransformerUtils.getAppropriateImageUrl(item.images, sectionType)
            image3x4 = itemTransformerUtils.get3x4ImageUrl(item.images)
            markerPiano = item.markerPiano
            offer = item.offer
        }
    }

    /**
     * Returns null when the flux has no diffusion, so callers must handle a missing channel.
     */
    fun transformChannel(item: Item.Flux, sectionType: SectionType?): Channel? {
        return item.diffusion?.let { diffusion ->
            Channel().apply {
                channelViewType = itemTransformerUtils.getSectionType(sectionType)
                // The id comes from the flux itself, not from its diffusion.
                id = item.id
                label = item.diffusion?.label
                channelCode = item.diffusion?.path
                image = itemTransformerUtils.getAppropriateImageUrl(diffusion.images, sectionType)
                // Falls back to the flux images when the diffusion has no 3x4 vignette
                image3x4 = when {
                    diffusion.images.vignette3x4.isNotEmpty() -> itemTransformerUtils.get3x4ImageUrl(diffusion.images)
                    else -> item.images?.let {
                        // If the flux has no images either, image3x4 stays null.
                        itemTransformerUtils.get3x4ImageUrl(it)
                    }
                }
                // The video and offer are read from the flux, not from the diffusion.
                video = item.video
                offer = item.offer
            }
        }
    }
}
