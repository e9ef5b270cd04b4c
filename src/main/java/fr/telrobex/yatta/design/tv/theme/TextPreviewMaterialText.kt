/*
 * Registers the TextPreview composable as a Showkase browser component in the Material group,
 * labelled "Text", with no KDoc and not as the default style.
 */
package fr.telrobex.yatta.design.tv.theme

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val textPreviewMaterialText: ShowkaseBrowserComponent =
  ShowkaseBrowserComponent(
    component = @Composable { TextPreview() },
    group = "Material",
    componentKey =
        "fr.telrobex.yatta.design.tv.theme_TextPreview_null_Material_Text_0_null",
    componentName = "Text",
    componentKDoc = "",
    isDefaultStyle = false,
  )
