/*
 * Holds one interest category for display: its type, label and URL, plus mutable, nullable lists
 * of cards and content items, both empty by default.
 */
package fr.telrobex.yatta.domain.interest

import fr.telrobex.yatta.design.molecule.displayable.DisplayableMEACard
import fr.telrobex.yatta.domain.content.Content

data class DisplayedCategoryInterests(
    val type: String,
    val label: String,
    val urlCompete: String,
    var cards: List<DisplayableMEACard>? = listOf(),
    var originalItems: List<Content>? = listOf()
)
