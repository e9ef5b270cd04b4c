/*
 * Registers the Overseas preview of the territory button as a Showkase browser component.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.button.territory

import androidx.compose.runtime.Composable

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val ButtonTerritoryOverseasPreviewButtonterritoryv100Overseas: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent("fr.telrobex.yatta.design.tv.newdesign.components.button.territory_ButtonTerritoryOverseasPreview_null_Button-territoryv.1.0.0_Overseas_0_null",
      "Button-territory v.1.0.0", "Overseas", "", @Composable {
        ButtonTerritoryOverseasPreview()
      })
