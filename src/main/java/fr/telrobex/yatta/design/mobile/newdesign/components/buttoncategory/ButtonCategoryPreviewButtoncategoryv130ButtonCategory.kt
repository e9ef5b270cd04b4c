/*
 * Lists one Showkase browser entry per value of ButtonCategoryUiStateProvider, each rendering
 * ButtonCategoryPreview with that value under the "Button-category v.1.3.0" group.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.buttoncategory

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

import kotlin.sequences.asSequence

/**
 * The index suffix keeps the component keys distinct, and the entries keep the provider's order.
 */
public val ButtonCategoryPreviewButtoncategoryv130ButtonCategory: List<ShowkaseBrowserComponent> =
  ButtonCategoryUiStateProvider().values.iterator().asSequence().mapIndexed { index, previewParam ->
    ShowkaseBrowserComponent(
    componentKey = "fr.telrobex.yatta.design.mobile.newdesign.components.buttoncategory_ButtonCategoryPreview_null_Button-categoryv.1.3.0_ButtonCategory_0_null_" + index,
    group = "Button-category v.1.3.0",
    componentName = "ButtonCategory",
    componentKDoc = "",
    component = {
      ButtonCategoryPreview(
        previewParam,
      )
    },
    isDefaultStyle = false,
    )
  }.toList()
