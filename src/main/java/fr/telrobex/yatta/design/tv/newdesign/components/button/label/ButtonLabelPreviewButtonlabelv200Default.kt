/*
 * Registers ButtonLabelPreview with the Showkase component browser as "Default", grouped under the
 * same previewGroupName the preview annotation uses.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.button.label

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * componentKey spells out the package, function and group names as literal text rather than
 * reading previewGroupName.
 */
public val ButtonLabelPreviewButtonlabelv200Default: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
        componentKey = "fr.telrobex.yatta.design.tv.newdesign.components.button.label_ButtonLabelPreview_null_Button-labelv.2.0.0_Default_0_null",
        group = previewGroupName,
        componentName = "Default",
        componentKDoc = "",
        component = @Composable {
            ButtonLabelPreview()
        },
        isDefaultStyle = false,
)
