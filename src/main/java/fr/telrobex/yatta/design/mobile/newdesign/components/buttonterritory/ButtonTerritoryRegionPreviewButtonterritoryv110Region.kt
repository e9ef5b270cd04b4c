/*
 * Registers the Region preview of the territory button as a Showkase browser component. Its group
 * string equals PREVIEW_GROUP for the current VERSION, its key combines package, function, group
 * and name, and its lambda renders ButtonTerritoryRegionPreview.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.buttonterritory

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val buttonTerritoryRegionPreviewButtonterritoryv110Region: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "fr.telrobex.yatta.design.mobile.newdesign.components.buttonterritory_ButtonTerritoryRegionPreview_null_Button-territoryv.1.1.0_Region_0_null",
        group = "Button-territory v.1.1.0",
        componentName = "Region",
        componentKDoc = "",
        component = { ButtonTerritoryRegionPreview() },
        isDefaultStyle = false,
    )
