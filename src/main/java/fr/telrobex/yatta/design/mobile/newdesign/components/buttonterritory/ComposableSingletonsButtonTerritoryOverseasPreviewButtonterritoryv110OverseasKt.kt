/*
 * Stores ButtonTerritoryOverseasPreview as one reusable, parameterless composable lambda held on
 * an object.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.buttonterritory

import androidx.compose.runtime.Composable

internal object ComposableSingletonsButtonTerritoryOverseasPreviewButtonterritoryv110OverseasKt {
    val overseasPreview: @Composable () -> Unit = {
        ButtonTerritoryOverseasPreview()
    }
}
