package fr.telrobex.yatta.domain.channel

import fr.telrobex.common.domain.VideoItem
import fr.telrobex.yatta.domain.content.ContentNotVideo
import fr.telrobex.yatta.presentation.view.common.ViewType

/**
 * A channel (or a live flux) in a section, as the section transformers fill it; its view type
 * follows the section it sits in.
 */
class Channel : ContentNotVideo() {
    var channelViewType: ViewType = ViewType.CHANNEL
    override var id: Int = 0
    override var label: String? = null
    override var channelCode: String? = null
    override var image: String? = null
    override var image3x4: String? = null
    override var offer: String? = null
    var video: VideoItem? = null

    override val viewType: ViewType get() = channelViewType
}
