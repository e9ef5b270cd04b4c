/*
 * Pairs a title string with a URL string as an immutable value with generated equality and copy.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.interactive

data class InteractiveCardUiState(
    val title: String,
    val url: String
)
