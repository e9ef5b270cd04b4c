/*
 * Registers the Region preview of the territory button as a Showkase browser component.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.button.territory

import androidx.compose.runtime.Composable

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val ButtonTerritoryRegionPreviewButtonterritoryv100Region: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent("fr.telrobex.yatta.design.tv.newdesign.components.button.territory_ButtonTerritoryRegionPreview_null_Button-territoryv.1.0.0_Region_0_null",
      "Button-territory v.1.0.0", "Region", "", @Composable {
        ButtonTerritoryRegionPreview()
      })
