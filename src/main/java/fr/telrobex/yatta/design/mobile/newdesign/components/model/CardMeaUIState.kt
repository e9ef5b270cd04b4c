/*
 * Holds the state of a highlight card: titles, channel, background image, tags, partner logo and a
 * fallback drawable.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.model

import fr.telrobex.yatta.design.R
import fr.telrobex.yatta.design.mobile.newdesign.components.card.mea.CardMeaType
import fr.telrobex.yatta.design.mobile.newdesign.components.tag.TagType

/**
 * Only cardType must be given; isSponsored defaults to true, so callers must pass false
 * explicitly, and index starts at 0.
 */
data class CardMeaUIState(
    val contentTitle: String = "",
    val headlineTitle: String = "",
    val channel: String = "",
    val backgroundUrl: String = "",
    val editorial: TagType? = null,
    val isSponsored: Boolean = true,
    val csa: TagType.Legal? = null,
    val cardType: CardMeaType,
    val partnerLogo: Int? = null,
    val fallbackResId: Int = R.drawable.fallback_card_poster,
    val channelContentDesc: String? = null,
    val index: Int = 0
)
