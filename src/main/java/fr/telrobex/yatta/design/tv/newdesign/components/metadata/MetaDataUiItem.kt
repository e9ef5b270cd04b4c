/*
 * Declares the kinds of entries a metadata row can hold: text, a channel icon, a tag, an image
 * URL, and three payload-free markers.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.metadata

import fr.telrobex.yatta.design.tv.model.ImageAccess
import fr.telrobex.yatta.design.tv.newdesign.components.tag.TagType

/**
 * Not sealed, so a when over these items needs an else branch.
 */
interface MetaDataUiItem {
    data class Text(val text: String) : MetaDataUiItem
    data class Channel(val icon: ImageAccess) : MetaDataUiItem
    data class Tag(val tag: TagType) : MetaDataUiItem
    data class Image(val url: String) : MetaDataUiItem
    data object DotSeparator : MetaDataUiItem
    data object ChannelSeparator : MetaDataUiItem
    data object Prime: MetaDataUiItem
}
