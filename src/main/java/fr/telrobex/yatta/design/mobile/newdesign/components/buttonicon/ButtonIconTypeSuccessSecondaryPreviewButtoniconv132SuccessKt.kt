/*
 * Maps each ButtonSizeProvider size to a Showkase browser entry, group "Button-icon v.1.3.2" and
 * name "Success", that renders ButtonIconTypeSuccessSecondaryPreview with that size.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.buttonicon

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Keys share one prefix and end in the index from mapIndexed, giving four distinct keys from "_0"
 * (Small) to "_3" (ExtraLarge) in provider order.
 */
val buttonIconTypeSuccessSecondaryPreviewButtoniconv132Success: List<ShowkaseBrowserComponent> =
    ButtonSizeProvider().values.iterator().asSequence()
        .mapIndexed { index, previewParam ->
            ShowkaseBrowserComponent(
                group = "Button-icon v.1.3.2",
                componentName = "Success",
                componentKDoc = "",
                componentKey = "fr.telrobex.yatta.design.mobile.newdesign.components.buttonicon_ButtonIconTypeSuccessSecondaryPreview_null_Button-iconv.1.3.2_Success_0_null_$index",
                isDefaultStyle = false,
                component = @Composable { ButtonIconTypeSuccessSecondaryPreview(previewParam) },
            )
        }.toList()
