/*
 * Holds composable lambdas as object properties that draw territory button previews. The region
 * and overseas lambdas each draw two ButtonTerritory entries of one type. Only the first gets a
 * remembered interaction source, which a launched effect then sends a focus event through. The
 * last two objects each wrap one preview function in a stored lambda.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.button.territory

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember

object ComposableSingletons {
    /**
     * The remembered source survives recomposition, so the focus event stays tied to the first
     * button; the second button gets no source passed.
     */
    internal val regionButtonsPreview: @Composable () -> Unit = {
        val interactionSource = remember { MutableInteractionSource() }
        ButtonTerritory(
            buttonTerritoryUiState = ButtonTerritoryUiState(
                "",
                label = "Auvergne",
                type = ButtonTerritoryType.Region
            ),
            interactionSource = interactionSource,
        )
        ButtonTerritory(
            buttonTerritoryUiState = ButtonTerritoryUiState(
                "",
                label = "Bourgogne-France-Comté",
                type = ButtonTerritoryType.Region
            ),
        )
        // Focus the first button so the preview shows its focused state
        LaunchedEffect(Unit) {
            // Keyed on Unit, this runs once when the lambda enters composition, not on each
            // recomposition.
            interactionSource.emit(FocusInteraction.Focus())
        }
    }

    /**
     * Same layout as regionButtonsPreview, with the Overseas type in place of Region.
     */
    internal val overseasButtonsPreview: @Composable () -> Unit = {
        val interactionSource = remember { MutableInteractionSource() }
        ButtonTerritory(
            buttonTerritoryUiState = ButtonTerritoryUiState(
                "",
                label = "Guadeloupe",
                type = ButtonTerritoryType.Overseas
            ),
            interactionSource = interactionSource,
        )
        ButtonTerritory(
            buttonTerritoryUiState = ButtonTerritoryUiState(
                "",
                label = "Guyane",
                type = ButtonTerritoryType.Overseas
            ),
        )
        // Focus the first button so the preview shows its focused state
        LaunchedEffect(Unit) {
            interactionSource.emit(FocusInteraction.Focus())
        }
    }
}

object ComposableSingletonsOverseasPreview {
    /**
     * Stores the call as one lambda value held by the object.
     */
    internal val overseasPreview: @Composable () -> Unit = {
        ButtonTerritoryOverseasPreview()
    }
}

object ComposableSingletonsRegionPreview {
    internal val regionPreview: @Composable () -> Unit = {
        ButtonTerritoryRegionPreview()
    }
}
