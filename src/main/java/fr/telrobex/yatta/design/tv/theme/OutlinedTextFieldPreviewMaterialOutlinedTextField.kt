/*
 * Registers the OutlinedTextFieldPreview composable as a Showkase browser component in the
 * Material group, labelled "Outlined Text Field", with no KDoc and not as the default style.
 */
package fr.telrobex.yatta.design.tv.theme

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val outlinedTextFieldPreviewMaterialOutlinedTextField: ShowkaseBrowserComponent =
  ShowkaseBrowserComponent(
    component = @Composable { OutlinedTextFieldPreview() },
    group = "Material",
    componentKey =
        "fr.telrobex.yatta.design.tv.theme_OutlinedTextFieldPreview_null_Material_OutlinedTextField_0_null",
    componentName = "Outlined Text Field",
    componentKDoc = "",
    isDefaultStyle = false,
  )
