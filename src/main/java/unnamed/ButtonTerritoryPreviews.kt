/*
 * Declares one preview entry for the overseas variant of the territory button, with its content
 * taken from ButtonTerritoryPreviewContent.overseasPreview.
 */
package unnamed

val buttonTerritoryOverseasPreview = PreviewItem(
        previewId = "fr.telrobex.yatta.design.mobile.newdesign.components.buttonterritory_ButtonTerritoryOverseasPreview_null_Button-territoryv.1.1.0_Overseas_0_null",
        displayName = "Button-territory v.1.1.0",
        groupName = "Overseas",
        category = "",
        providerId = ButtonTerritoryPreviewContent.overseasPreview,
        isComposable = false
)
