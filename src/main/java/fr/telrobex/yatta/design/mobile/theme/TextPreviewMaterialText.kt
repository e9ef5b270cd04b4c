/*
 * Registers the TextPreview composable in the Showkase browser under group "Material" as "Text".
 */
package fr.telrobex.yatta.design.mobile.theme

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val textPreviewMaterialText: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent("fr.telrobex.yatta.design.mobile.theme_TextPreview_null_Material_Text_0_null", "Material", "Text", "", { TextPreview() }, null, false)
