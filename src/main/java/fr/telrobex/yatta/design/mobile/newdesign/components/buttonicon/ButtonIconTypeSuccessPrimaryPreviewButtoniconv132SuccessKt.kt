/*
 * Produces Showkase browser entries for ButtonIconTypeSuccessPrimaryPreview, one per size from
 * ButtonSizeProvider, all in group "Button-icon v.1.3.2" under the name "Success".
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.buttonicon

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * With four sizes, the keys run from "..._Success_0_null_0" for Small to "..._Success_0_null_3"
 * for ExtraLarge, and each key names its size only through provider order.
 */
val buttonIconTypeSuccessPrimaryPreviewButtoniconv132Success: List<ShowkaseBrowserComponent> =
    ButtonSizeProvider().values.iterator().asSequence()
        .mapIndexed { index, previewParam ->
            ShowkaseBrowserComponent(
                group = "Button-icon v.1.3.2",
                componentName = "Success",
                componentKDoc = "",
                componentKey = "fr.telrobex.yatta.design.mobile.newdesign.components.buttonicon_ButtonIconTypeSuccessPrimaryPreview_null_Button-iconv.1.3.2_Success_0_null_$index",
                isDefaultStyle = false,
                component = @Composable { ButtonIconTypeSuccessPrimaryPreview(previewParam) },
            )
        }.toList()
