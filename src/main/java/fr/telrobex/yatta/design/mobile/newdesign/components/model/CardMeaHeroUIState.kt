/*
 * Holds the state of a hero highlight card: titles, background and logo images, an optional
 * editorial tag, diffusion logos, and a local fallback drawable.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.model

import fr.telrobex.yatta.design.R
import fr.telrobex.yatta.design.mobile.newdesign.components.card.mea.hero.CardMeaHeroType
import fr.telrobex.yatta.design.mobile.newdesign.components.tag.TagType
import fr.telrobex.yatta.newdesign.DiffusionLogos

/**
 * Only cardType has no default and must be given; the two titles may be null but default to empty
 * strings.
 */
data class CardMeaHeroUIState(
    val contentTitle: String? = "",
    val headlineTitle: String? = "",
    val backgroundUrl: String = "",
    val logoUrl: String = "",
    val editorial: TagType? = null,
    val diffusionLogos: DiffusionLogos? = null,
    val cardType: CardMeaHeroType,
    val fallbackResId: Int = R.drawable.fallback_card_mea_hero
)
