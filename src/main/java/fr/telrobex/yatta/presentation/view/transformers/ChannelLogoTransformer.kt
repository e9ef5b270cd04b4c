/*
 * Picks which channel logo type, if any, a video should show.
 */
package fr.telrobex.yatta.presentation.view.transformers

import fr.telrobex.yatta.design.atom.ChannelLogo
import fr.telrobex.yatta.domain.channel.utils.toChannelType
import fr.telrobex.yatta.domain.video.Video

class ChannelLogoTransformer {

    fun transformChannelUrl(video: Video, isHideChannel: Boolean): ChannelLogo.ChannelType? {
        // The first match wins: an "arte" broadcast gets EMPTY even when isHideChannel is true;
        // any other video returns null when hidden, or its channelUrl's type otherwise.
        return when {
            video.broadcastChannel == "arte" -> ChannelLogo.ChannelType.EMPTY
            isHideChannel.not() -> video.channelUrl.toChannelType()
            else -> null
        }
    }
}
