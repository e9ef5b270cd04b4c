/*
 * Registers ButtonPreview with the Showkase browser as the Button entry of the Material group, and
 * the public getter returns the one prebuilt component instance each time.
 */
@file:JvmName("ButtonPreviewMaterialButtonKt")

package fr.telrobex.yatta.design.mobile.theme

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

private val buttonPreviewComponent = ShowkaseBrowserComponent(
    componentKey = "fr.telrobex.yatta.design.mobile.theme_ButtonPreview_null_Material_Button_0_null",
    group = "Material",
    componentName = "Button",
    componentKDoc = "",
    component = { ButtonPreview() },
    isDefaultStyle = false
)

public val buttonPreviewMaterialButton: ShowkaseBrowserComponent
    get() = buttonPreviewComponent
