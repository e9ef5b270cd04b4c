/*
 * Turns each size from ButtonLabelSizeProvider into a Showkase browser entry that renders
 * ButtonLabelSizePreview with that size. The list is built once and returned by the getter.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.buttonlabel

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Appending the index keeps each componentKey unique, since every entry shares the same group and
 * name.
 */
private val browserComponents = ButtonLabelSizeProvider().values.mapIndexed { index, param ->

        ShowkaseBrowserComponent(
            componentKey = "fr.telrobex.yatta.design.mobile.newdesign.components.buttonlabel_ButtonLabelSizePreview_null_Button-labelv.1.1.0_Size_0_null_${index}",
            group = "Button-label v.1.1.0",
            componentName = "Size",
            componentKDoc = "",
            component = { ButtonLabelSizePreview(param) },
            isDefaultStyle = false,
        )
    }.toList()

public fun getButtonLabelSizePreviewButtonlabelv110Size(): List<ShowkaseBrowserComponent> {
    return browserComponents
}
