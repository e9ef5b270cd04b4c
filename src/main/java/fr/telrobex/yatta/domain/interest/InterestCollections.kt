/*
 * Holds one labelled group of displayed interests with a count.
 */
package fr.telrobex.yatta.domain.interest

data class InterestCollections(
    val label: String,
    val count: Int,
    val displayedInterests: List<DisplayedInterest>
)
