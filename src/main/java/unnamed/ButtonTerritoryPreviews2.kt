/*
 * Holds one fixed preview entry that renders ButtonTerritoryPreview under the name Region;
 * getPreview returns that same entry on every call.
 */
package unnamed

private val PREVIEW: PreviewItem = PreviewItem(
    id = "fr.telrobex.yatta.design.mobile.newdesign.components.buttonterritory_ButtonTerritoryRegionPreview_null_Button-territoryv.1.1.0_Region_0_null",
    group = "Button-territory v.1.1.0",
    name = "Region",
    key = "",
    previewContent = { ButtonTerritoryPreview() },
    isDefaultStyle = false,
)

public fun getPreview(): PreviewItem = PREVIEW
