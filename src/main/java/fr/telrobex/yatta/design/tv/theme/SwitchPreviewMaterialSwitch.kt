/*
 * Registers the SwitchPreview composable as a Showkase browser component in the Material group,
 * labelled "Switch", with no KDoc and not as the default style.
 */
package fr.telrobex.yatta.design.tv.theme

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val switchPreviewMaterialSwitch: ShowkaseBrowserComponent =
  ShowkaseBrowserComponent(
    component = @Composable { SwitchPreview() },
    group = "Material",
    componentKey =
        "fr.telrobex.yatta.design.tv.theme_SwitchPreview_null_Material_Switch_0_null",
    componentName = "Switch",
    componentKDoc = "",
    isDefaultStyle = false,
  )
