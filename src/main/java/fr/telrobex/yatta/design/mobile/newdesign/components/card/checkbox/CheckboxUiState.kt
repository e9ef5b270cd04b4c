/*
 * Immutable input for Checkbox: the label text plus the checked and enabled flags.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.checkbox

data class CheckboxUiState(
    val label: String,
    val isChecked: Boolean,
    val isEnabled: Boolean,
)
