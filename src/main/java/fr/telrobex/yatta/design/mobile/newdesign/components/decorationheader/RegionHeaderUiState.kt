package fr.telrobex.yatta.design.mobile.newdesign.components.decorationheader

import fr.telrobex.yatta.design.mobile.newdesign.components.buttonterritory.ButtonTerritoryType

/**
 * State of a region page's decoration; only the top band shows the label.
 */
data class RegionHeaderUiState(
    val regionType: ButtonTerritoryType,
    val label: String? = null,
    val decorationHeaderPosition: DecorationHeaderPosition,
)
