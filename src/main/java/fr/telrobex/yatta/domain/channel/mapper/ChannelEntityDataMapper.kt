/*
 * Converts a data-layer channel entity into a domain Channel: headline entities get the MEA view
 * type, the small image is joined to the injected base URL, and tracking is converted by the
 * tracking mapper.
 */
package fr.telrobex.yatta.domain.channel.mapper

import fr.telrobex.yatta.data.channel.entity.ChannelEntity
import fr.telrobex.yatta.domain.channel.Channel
import fr.telrobex.yatta.domain.tracking.mapper.TrackingEntityDataMapper
import fr.telrobex.yatta.presentation.internal.di.modules.environment.ImageBaseUrl
import fr.telrobex.yatta.presentation.view.common.ViewType

class ChannelEntityDataMapper(
    @ImageBaseUrl private val url: String,
    private val trackingEntityDataMapper: TrackingEntityDataMapper
) {
    fun transform(channelEntity: ChannelEntity) : Channel {
        return Channel().apply {
            channelViewType = if(channelEntity.isHeadline) ViewType.CONTENT_IN_MEA else ViewType.CONTENT_IN_PLAYLIST
            id = channelEntity.id
            label = channelEntity.name
            channelCode = channelEntity.channelCode
            // With no small image, the image is null rather than the bare base URL; a base U and
            // "x.png" give "Ux.png", with no separator added.
            image = if(channelEntity.imageSmall != null) "$url${channelEntity.imageSmall}" else null
            tracking = trackingEntityDataMapper.transform(channelEntity.trackingEntity)
        }
    }
}
