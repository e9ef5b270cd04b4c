/*
 * Rebuilds a metadata row so separators sit between entries. Existing separators are dropped
 * first. Each channel or image is then followed by a channel separator, and each prime, tag or
 * text by a dot separator, except the last entry. Any other kind is removed.
 */
package fr.telrobex.androidtv.common.presentation.base.header.extension

import fr.telrobex.yatta.design.tv.newdesign.components.metadata.MetaDataUiItem

fun List<MetaDataUiItem>.addSeparators(): List<MetaDataUiItem> {
    // A list of zero or one entries is returned unchanged, even when its one entry is a separator.
    if (size <= 1) return this

    val items = filter {
        it != MetaDataUiItem.ChannelSeparator && it != MetaDataUiItem.DotSeparator
    }
    val lastIndex = items.lastIndex
    return items.flatMapIndexed { index, item ->
        when (item) {
            is MetaDataUiItem.Channel,
            is MetaDataUiItem.Image, -> if (index == lastIndex) {
                listOf(item)
            } else {
                listOf(item, MetaDataUiItem.ChannelSeparator)
            }

            MetaDataUiItem.Prime,
            is MetaDataUiItem.Tag,
            is MetaDataUiItem.Text, -> if (index == lastIndex) {
                listOf(item)
            } else {
                listOf(item, MetaDataUiItem.DotSeparator)
            }

            else -> emptyList()
        }
    }
}
