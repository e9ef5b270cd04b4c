/*
 * Registers the SwitchPreview composable in the Showkase browser under group "Material" as
 * "Switch".
 */
package fr.telrobex.yatta.design.mobile.theme

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val switchPreviewMaterialSwitch: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent("fr.telrobex.yatta.design.mobile.theme_SwitchPreview_null_Material_Switch_0_null", "Material", "Switch", "", { SwitchPreview() }, null, false)
