/*
 * Maps every size from ButtonSizeProvider to a Showkase browser entry grouped as "Button-icon
 * v.1.3.2" and named "Regular", each rendering ButtonIconTypeRegularSecondaryPreview with its
 * size.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.buttonicon

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Only the trailing index tells the keys apart, so the four sizes give keys ending "_0" for Small
 * up to "_3" for ExtraLarge, following provider order.
 */
val buttonIconTypeRegularSecondaryPreviewButtoniconv132Regular: List<ShowkaseBrowserComponent> =
    ButtonSizeProvider().values.iterator().asSequence()
        .mapIndexed { index, previewParam ->
            ShowkaseBrowserComponent(
                group = "Button-icon v.1.3.2",
                componentName = "Regular",
                componentKDoc = "",
                componentKey = "fr.telrobex.yatta.design.mobile.newdesign.components.buttonicon_ButtonIconTypeRegularSecondaryPreview_null_Button-iconv.1.3.2_Regular_0_null_$index",
                isDefaultStyle = false,
                component = @Composable { ButtonIconTypeRegularSecondaryPreview(previewParam) },
            )
        }.toList()
