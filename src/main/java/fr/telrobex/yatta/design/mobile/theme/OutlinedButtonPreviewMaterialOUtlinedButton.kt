/*
 * Registers the OutlinedButtonPreview composable in the Showkase browser under group "Material" as
 * "OUtlined Button", with an empty description.
 */
package fr.telrobex.yatta.design.mobile.theme

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val outlinedButtonPreviewMaterialOUtlinedButton: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent("fr.telrobex.yatta.design.mobile.theme_OutlinedButtonPreview_null_Material_OUtlinedButton_0_null", "Material", "OUtlined Button", "", { OutlinedButtonPreview() }, null, false)
