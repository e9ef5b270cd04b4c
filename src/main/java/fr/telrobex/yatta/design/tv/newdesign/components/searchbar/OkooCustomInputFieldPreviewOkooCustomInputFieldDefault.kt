/*
 * Registers OkooCustomInputFieldPreview as a Showkase browser entry under the same group and name
 * as its @Preview annotation. The entry calls the preview with its default modifier.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.searchbar

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val okooCustomInputFieldPreviewOkooCustomInputFieldDefault = ShowkaseBrowserComponent(
    componentKey = "fr.telrobex.yatta.design.tv.newdesign.components.searchbar_OkooCustomInputFieldPreview_null_OkooCustomInputField_Default_0_null",
    group = "Okoo Custom Input Field",
    componentName = "Default",
    componentKDoc = "",
    component = { OkooCustomInputFieldPreview() },
    isDefaultStyle = false
)
