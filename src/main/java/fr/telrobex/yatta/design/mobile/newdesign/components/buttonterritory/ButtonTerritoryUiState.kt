/*
 * Input for one territory button, whose size defaults to the ButtonTerritorySize object.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.buttonterritory

data class ButtonTerritoryUiState(
    val image: String?,
    val size: ButtonTerritorySize = ButtonTerritorySize,
    val label: String,
    val type: ButtonTerritoryType
)
