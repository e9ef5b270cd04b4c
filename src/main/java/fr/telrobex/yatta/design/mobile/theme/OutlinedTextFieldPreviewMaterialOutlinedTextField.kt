/*
 * Registers the OutlinedTextFieldPreview composable in the Showkase browser under group "Material"
 * as "Outlined Text Field", with an empty description.
 */
package fr.telrobex.yatta.design.mobile.theme

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val outlinedTextFieldPreviewMaterialOutlinedTextField: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent("fr.telrobex.yatta.design.mobile.theme_OutlinedTextFieldPreview_null_Material_OutlinedTextField_0_null", "Material", "Outlined Text Field", "", { OutlinedTextFieldPreview() }, null, false)
