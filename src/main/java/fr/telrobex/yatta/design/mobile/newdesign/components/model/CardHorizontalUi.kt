/*
 * Holds a horizontal card's data: its metadata and optional legal items, null by default.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.model

import fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal.CardHorizontalType

data class CardHorizontalUi(
    val metadataUi: MetadataUi = MetadataUi(),
    val accessibilityItems: List<CardHorizontalType.Legal>? = null
)
