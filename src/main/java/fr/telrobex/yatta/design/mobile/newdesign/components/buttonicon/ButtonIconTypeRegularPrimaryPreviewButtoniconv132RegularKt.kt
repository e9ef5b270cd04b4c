/*
 * Turns each size from ButtonSizeProvider into a Showkase browser entry under group "Button-icon
 * v.1.3.2" and name "Regular", whose lambda renders ButtonIconTypeRegularPrimaryPreview with that
 * size.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.buttonicon

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Four sizes yield four entries whose keys end in "_0" (Small) through "_3" (ExtraLarge), so
 * reordering the provider changes which size each key names.
 */
val buttonIconTypeRegularPrimaryPreviewButtoniconv132Regular: List<ShowkaseBrowserComponent> =
    ButtonSizeProvider().values.iterator().asSequence()
        .mapIndexed { index, previewParam ->
            ShowkaseBrowserComponent(
                group = "Button-icon v.1.3.2",
                componentName = "Regular",
                componentKDoc = "",
                componentKey = "fr.telrobex.yatta.design.mobile.newdesign.components.buttonicon_ButtonIconTypeRegularPrimaryPreview_null_Button-iconv.1.3.2_Regular_0_null_$index",
                isDefaultStyle = false,
                component = @Composable { ButtonIconTypeRegularPrimaryPreview(previewParam) },
            )
        }.toList()
