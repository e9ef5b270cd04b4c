package fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal

import fr.telrobex.yatta.design.mobile.newdesign.components.card.CardContentProgress
import fr.telrobex.yatta.design.mobile.newdesign.components.card.CardShape
import fr.telrobex.yatta.design.mobile.newdesign.components.model.CardHorizontalUi
import fr.telrobex.yatta.design.mobile.newdesign.components.model.CardUi

/**
 * Stores the properties of a [CardHorizontal] for the @Preview tool.
 */
data class CardHorizontalProperties(
    val cardUi: CardUi,
    val cardHorizontalUi: CardHorizontalUi,
    val cardHorizontalType: CardHorizontalType,
    val cardShape: CardShape,
    val cardContentProgress: CardContentProgress? = null,
)
