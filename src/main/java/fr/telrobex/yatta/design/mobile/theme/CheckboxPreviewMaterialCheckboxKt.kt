/*
 * Registers CheckboxPreview with the Showkase browser as the Checkbox entry of the Material group,
 * built once in a private value that the public property's getter returns every time.
 */
@file:JvmName("CheckboxPreviewMaterialCheckboxKt")

package fr.telrobex.yatta.design.mobile.theme

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

private val checkboxPreviewComponent = ShowkaseBrowserComponent(
    componentKey = "fr.telrobex.yatta.design.mobile.theme_CheckboxPreview_null_Material_Checkbox_0_null",
    group = "Material",
    componentName = "Checkbox",
    componentKDoc = "",
    component = { CheckboxPreview() },
    isDefaultStyle = false
)

public val checkboxPreviewMaterialCheckbox: ShowkaseBrowserComponent
    get() = checkboxPreviewComponent
