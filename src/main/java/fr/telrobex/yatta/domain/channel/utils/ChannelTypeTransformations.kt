/*
 * Maps a channel string to a ChannelLogo.ChannelType by substring matching. Content visibility is
 * then decided from its type, and for non-video content from the resulting channel type.
 */
package fr.telrobex.yatta.domain.channel.utils

import fr.telrobex.yatta.design.atom.ChannelLogo.ChannelType
import fr.telrobex.yatta.domain.category.Category
import fr.telrobex.yatta.domain.collection.DisplayableCollection
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.content.ContentNotVideo

/**
 * Branches are tested in order and the first substring match wins, so "france-3-paris" gives
 * FRANCE3. Null matches nothing and falls to DEFAULT. "france-o" and any string containing "1ere"
 * both map to LA_1ERE, while "arte" maps to EMPTY.
 */
fun String?.toChannelType(): ChannelType =
    when {
        this?.contains("france-2") == true -> ChannelType.FRANCE2
        this?.contains("france-3") == true -> ChannelType.FRANCE3
        this?.contains("france-4") == true -> ChannelType.FRANCE4
        this?.contains("france-5") == true -> ChannelType.FRANCE5
        this?.contains("franceinfo") == true -> ChannelType.FRANCEINFO
        this?.contains("la1ere") == true -> ChannelType.LA_1ERE
        this?.contains("1ere") == true -> ChannelType.LA_1ERE
        this?.contains("france-o") == true -> ChannelType.LA_1ERE
        this?.contains("slash") == true -> ChannelType.SLASH
        this?.contains("okoo") == true -> ChannelType.OKOO
        this?.contains("culturebox") == true -> ChannelType.CULTUREBOX
        this?.contains("arte") == true -> ChannelType.EMPTY
        else -> ChannelType.DEFAULT
    }

/**
 * Categories and collections always count as visible. Other content is visible only when it is
 * ContentNotVideo whose channel code maps to EMPTY, for example a code containing "arte".
 */
fun isChannelVisible(content: Content): Boolean =
    content is Category ||
        content is DisplayableCollection ||
        (content is ContentNotVideo && content.channelCode.toChannelType() == ChannelType.EMPTY)
