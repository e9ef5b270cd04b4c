/*
 * Holds two composable lambdas with a ColumnScope receiver. Each one renders a pair of
 * ButtonTerritory instances: one pair uses the Region type and the other uses Overseas. Every
 * state in them relies on the default size.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.buttonterritory

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsButtonTerritoryKt {
    /**
     * Because of the ColumnScope receiver, these lambdas can only be invoked inside a Column's
     * content, which stacks the two buttons vertically.
     */
    val regionPreviewContent: @Composable ColumnScope.() -> Unit = {
        ButtonTerritory(
            state = ButtonTerritoryUiState(
                image = "",
                label = "Auvergne",
                type = ButtonTerritoryType.Region,
            ),
        )
        ButtonTerritory(
            state = ButtonTerritoryUiState(
                image = "",
                label = "Provence-Alpes-C\u00f4te-d'Azur",
                type = ButtonTerritoryType.Region,
            ),
        )
    }

    val overseasPreviewContent: @Composable ColumnScope.() -> Unit = {
        ButtonTerritory(
            state = ButtonTerritoryUiState(
                image = "",
                label = "Guadeloupe",
                type = ButtonTerritoryType.Overseas,
            ),
        )
        ButtonTerritory(
            state = ButtonTerritoryUiState(
                image = "",
                label = "Saint-Pierre et Miquelon",
                type = ButtonTerritoryType.Overseas,
            ),
        )
    }
}
