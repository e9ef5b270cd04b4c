/*
 * Turns each ButtonSizeProvider size into a Showkase browser entry in group "Button-icon v.1.3.2"
 * with name "Warning", rendering ButtonIconTypeWarningSecondaryPreview at that size.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.buttonicon

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Four entries result, each key ending in its mapIndexed index, so "_0" is Small and "_3" is
 * ExtraLarge as long as the provider's order holds.
 */
val buttonIconTypeWarningSecondaryPreviewButtoniconv132Warning: List<ShowkaseBrowserComponent> =
    ButtonSizeProvider().values.iterator().asSequence()
        .mapIndexed { index, previewParam ->
            ShowkaseBrowserComponent(
                group = "Button-icon v.1.3.2",
                componentName = "Warning",
                componentKDoc = "",
                componentKey = "fr.telrobex.yatta.design.mobile.newdesign.components.buttonicon_ButtonIconTypeWarningSecondaryPreview_null_Button-iconv.1.3.2_Warning_0_null_$index",
                isDefaultStyle = false,
                component = @Composable { ButtonIconTypeWarningSecondaryPreview(previewParam) },
            )
        }.toList()
