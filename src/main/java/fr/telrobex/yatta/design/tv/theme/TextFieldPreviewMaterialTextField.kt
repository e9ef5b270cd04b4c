/*
 * Registers the TextFieldPreview composable as a Showkase browser component in the Material group,
 * labelled "Text Field", with no KDoc and not as the default style.
 */
package fr.telrobex.yatta.design.tv.theme

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val textFieldPreviewMaterialTextField: ShowkaseBrowserComponent =
  ShowkaseBrowserComponent(
    component = @Composable { TextFieldPreview() },
    group = "Material",
    componentKey =
        "fr.telrobex.yatta.design.tv.theme_TextFieldPreview_null_Material_TextField_0_null",
    componentName = "Text Field",
    componentKDoc = "",
    isDefaultStyle = false,
  )
