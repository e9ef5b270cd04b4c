/*
 * Lists the Showkase browser entries for the secondary error icon button preview. There is one
 * entry for each ButtonSizeProvider value, built once at file initialization.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.buttonicon

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * toList builds every entry eagerly, and the trailing index keeps the keys unique per size.
 */
private val previews: List<ShowkaseBrowserComponent> = ButtonSizeProvider().values
    .iterator()
    .asSequence()
    .mapIndexed { index, param ->
        ShowkaseBrowserComponent(
            componentKey = "fr.telrobex.yatta.design.mobile.newdesign.components.buttonicon_ButtonIconTypeErrorSecondaryPreview_null_Button-iconv.1.3.2_Error_0_null_$index",
            group = "Button-icon v.1.3.2",
            componentName = "Error",
            componentKDoc = "",
            component = { ButtonIconTypeErrorSecondaryPreview(param) },
            isDefaultStyle = false,
        )
    }
    .toList()

/**
 * Each access returns the one list built above; nothing is rebuilt.
 */
val buttonIconTypeErrorSecondaryPreviewButtoniconv132Error: List<ShowkaseBrowserComponent> get() = previews
