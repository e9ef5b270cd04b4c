/*
 * Chooses the editorial tag for a card: Live wins over any label stamp, a non-blank stamp becomes
 * a Reverse tag, and anything else gives no tag.
 */
package fr.telrobex.yatta.presentation.common.mapper

import fr.telrobex.yatta.design.mobile.newdesign.components.tag.TagType

class LabelEditoMapper {

    fun map(isLive: Boolean = false, labelStamp: String?): TagType? {
        return when {
            isLive -> TagType.Live
            labelStamp.isNullOrBlank().not() -> TagType.Reverse(labelStamp.orEmpty())
            else -> null
        }
    }
}
