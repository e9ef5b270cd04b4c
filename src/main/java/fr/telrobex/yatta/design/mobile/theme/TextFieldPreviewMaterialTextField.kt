/*
 * Registers the TextFieldPreview composable in the Showkase browser under group "Material" as
 * "Text Field".
 */
package fr.telrobex.yatta.design.mobile.theme

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val textFieldPreviewMaterialTextField: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent("fr.telrobex.yatta.design.mobile.theme_TextFieldPreview_null_Material_TextField_0_null", "Material", "Text Field", "", { TextFieldPreview() }, null, false)
