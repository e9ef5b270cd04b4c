/*
 * Lists the Showkase browser entries for the primary error icon button preview. There is one entry
 * per value from ButtonSizeProvider, all built once when the file's top-level values initialize.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.buttonicon

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The index is appended to the key so each size gets a distinct componentKey.
 */
private val previews: List<ShowkaseBrowserComponent> = ButtonSizeProvider().values
    .iterator()
    .asSequence()
    .mapIndexed { index, param ->
        ShowkaseBrowserComponent(
            componentKey = "fr.telrobex.yatta.design.mobile.newdesign.components.buttonicon_ButtonIconTypeErrorPrimaryPreview_null_Button-iconv.1.3.2_Error_0_null_$index",
            group = "Button-icon v.1.3.2",
            componentName = "Error",
            componentKDoc = "",
            component = { ButtonIconTypeErrorPrimaryPreview(param) },
            isDefaultStyle = false,
        )
    }
    .toList()

/**
 * The getter returns the same cached list every time.
 */
val buttonIconTypeErrorPrimaryPreviewButtoniconv132Error: List<ShowkaseBrowserComponent> get() = previews
