/*
 * Builds the Showkase browser entries for ButtonIconTypeWarningPrimaryPreview, one per size
 * supplied by ButtonSizeProvider, grouped "Button-icon v.1.3.2" and named "Warning".
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.buttonicon

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The provider's four sizes produce four entries, and the key suffix "_0" to "_3" follows their
 * order, so a reorder moves sizes between keys.
 */
val buttonIconTypeWarningPrimaryPreviewButtoniconv132Warning: List<ShowkaseBrowserComponent> =
    ButtonSizeProvider().values.iterator().asSequence()
        .mapIndexed { index, previewParam ->
            ShowkaseBrowserComponent(
                group = "Button-icon v.1.3.2",
                componentName = "Warning",
                componentKDoc = "",
                componentKey = "fr.telrobex.yatta.design.mobile.newdesign.components.buttonicon_ButtonIconTypeWarningPrimaryPreview_null_Button-iconv.1.3.2_Warning_0_null_$index",
                isDefaultStyle = false,
                component = @Composable { ButtonIconTypeWarningPrimaryPreview(previewParam) },
            )
        }.toList()
