/*
 * Registers OutlinedButtonPreview in the Showkase browser under the Material group, named OUtlined
 * Button to match the function's preview annotation.
 */
package fr.telrobex.yatta.design.tv.theme

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

internal val outlinedButtonPreviewMaterialOUtlinedButton: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        "fr.telrobex.yatta.design.tv.theme_OutlinedButtonPreview_null_Material_OUtlinedButton_0_null",
        "Material",
        "OUtlined Button",
        "",
        @Composable { OutlinedButtonPreview() },
        isDefaultStyle = false
    )
