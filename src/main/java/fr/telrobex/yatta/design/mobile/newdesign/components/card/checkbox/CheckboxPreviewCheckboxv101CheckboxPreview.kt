/*
 * Registers CheckboxPreview with the Showkase browser, one component per StringProvider value,
 * each with an id ending in its index. The list is built once when the file loads, and the public
 * property always returns that same list.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.checkbox

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

import fr.telrobex.yatta.newdesign.StringProvider

private val previewComponents = StringProvider()
    .values
    .iterator()
    .asSequence()
    .mapIndexed { i, previewParam ->
        ShowkaseBrowserComponent(
            "fr.telrobex.yatta.design.mobile.newdesign.components.card.checkbox_CheckboxPreview_null_Checkboxv.1.0.1_CheckboxPreview_0_null_" + i,
            "Checkbox v.1.0.1",
            "CheckboxPreview",
            "",
            { CheckboxPreview(previewParam) },
            null,
            false
        )
    }.toList()

val checkboxPreviewCheckboxv101CheckboxPreview: List<ShowkaseBrowserComponent>
    get() = previewComponents
