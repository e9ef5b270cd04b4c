/*
 * Holds the displayable content of one poster card: title, csa and editorial tags, background
 * image and channel icon, all optional and null by default.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.card.poster

import fr.telrobex.yatta.design.tv.model.ImageAccess
import fr.telrobex.yatta.design.tv.newdesign.components.tag.TagType

data class CardPosterUi(
    val contentTitle: String? = null,
    val csa: TagType? = null,
    val editorial: TagType? = null,
    val background: ImageAccess? = null,
    val channelIcon: ImageAccess? = null,
)
