package fr.telrobex.yatta.data.channel.entity

import fr.telrobex.yatta.data.content.entity.ContentEntity

/**
 * A channel of the publish API as `ChannelEntityBroadcastMapper` fills it and
 * `ChannelEntityDataMapper` reads it; image fields are paths relative to the image base URL.
 */
class ChannelEntity : ContentEntity() {
    var id = 0
    var name: String? = null
    var channelCode: String? = null
    var isHeadline = false
    var imageSmall: String? = null
    var imageLarge16x9: String? = null
    var imageXLarge16x9: String? = null
}
