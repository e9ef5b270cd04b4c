/*
 * Builds a ChannelEntity from a TaxonomyDto by copying its id, label and url, then picking image
 * URLs out of the media image's patterns by pattern type. Any image field stays null when the
 * media image, a matching pattern or that URL size is missing.
 */
package fr.telrobex.yatta.data.channel.mapper

import fr.telrobex.yatta.data.channel.entity.ChannelEntity
import fr.telrobex.yatta.data.internal.dto.MediaImageDto
import fr.telrobex.yatta.data.internal.dto.TaxonomyDto

class ChannelEntityBroadcastMapper {

    /**
     * Only the first pattern of each type is used, and the 16x9 pattern is looked up twice, once
     * per size.
     */
    private fun mapImages(channelEntity: ChannelEntity, mediaImage: MediaImageDto?) {
        channelEntity.imageSmall = mediaImage
            ?.patterns
            ?.firstOrNull { it.type == "carre" }
            ?.urls
            ?.small

        channelEntity.imageLarge16x9 = mediaImage
            ?.patterns
            ?.firstOrNull { it.type == "vignette_16x9" }
            ?.urls
            ?.large

        channelEntity.imageXLarge16x9 = mediaImage
            ?.patterns
            ?.firstOrNull { it.type == "vignette_16x9" }
            ?.urls
            ?.xLarge
    }

    fun transform(taxonomyDto: TaxonomyDto): ChannelEntity {
        return ChannelEntity().apply {
            id = taxonomyDto.id
            name = taxonomyDto.label
            // The channel code comes from the taxonomy's url field.
            channelCode = taxonomyDto.url
            // Inside apply, this is the new entity, so the images are set after id, name and code.
            mapImages(this, taxonomyDto.mediaImage)
        }
    }
}
