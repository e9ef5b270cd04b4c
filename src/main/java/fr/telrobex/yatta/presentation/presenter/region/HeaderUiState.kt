/*
 * Holds a territory button type for a region header plus an optional label, defaulting to null.
 */
package fr.telrobex.yatta.presentation.presenter.region

import fr.telrobex.yatta.design.mobile.newdesign.components.buttonterritory.ButtonTerritoryType

data class HeaderUiState(
    val regionType: ButtonTerritoryType,
    val label: String? = null,
)
