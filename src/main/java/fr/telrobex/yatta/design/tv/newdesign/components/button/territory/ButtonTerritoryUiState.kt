/*
 * Holds what a territory button displays: an optional illustration, a label, a size and a styling
 * variant.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.button.territory

data class ButtonTerritoryUiState(
    val illustration: String?,
    val size: ButtonTerritorySize = ButtonTerritorySize,
    val label: String,
    val type: ButtonTerritoryType
)
