/*
 * Builds one Showkase browser entry per ButtonSizeProvider size, grouped "Button-icon v.1.3.2" and
 * named "Regular", with a lambda that draws ButtonIconTypeRegularTertiaryPreview for that size.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.buttonicon

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The list holds four entries, one per size; the key's final index follows provider order, so
 * Medium is "_1" and Large is "_2".
 */
val buttonIconTypeRegularTertiaryPreviewButtoniconv132Regular: List<ShowkaseBrowserComponent> =
    ButtonSizeProvider().values.iterator().asSequence()
        .mapIndexed { index, previewParam ->
            ShowkaseBrowserComponent(
                group = "Button-icon v.1.3.2",
                componentName = "Regular",
                componentKDoc = "",
                componentKey = "fr.telrobex.yatta.design.mobile.newdesign.components.buttonicon_ButtonIconTypeRegularTertiaryPreview_null_Button-iconv.1.3.2_Regular_0_null_$index",
                isDefaultStyle = false,
                component = @Composable { ButtonIconTypeRegularTertiaryPreview(previewParam) },
            )
        }.toList()
