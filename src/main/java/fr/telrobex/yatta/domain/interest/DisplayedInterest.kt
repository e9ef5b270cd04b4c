/*
 * Pairs an interest's id, type and label with a mutable selection flag that defaults to false.
 */
package fr.telrobex.yatta.domain.interest

data class DisplayedInterest(
    val id: Int, val type: String, val label: String,
    var isSelected: Boolean = false,
)
