/*
 * Builds one Showkase browser entry for each state supplied by ButtonCategoryUiStateProvider, each
 * rendering ButtonCategoryPreview with that state in the Button-category v.1.2.0 group.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.button.category

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The list index is appended to componentKey, so the nine provider states yield keys ending _0 to
 * _8 in provider order.
 */
val ButtonCategoryPreviewButtoncategoryv120Default: List<ShowkaseBrowserComponent> =
    ButtonCategoryUiStateProvider().values
        .mapIndexed { index, data ->
            ShowkaseBrowserComponent(
                componentKey = "fr.telrobex.yatta.design.tv.newdesign.components.button.category_ButtonCategoryPreview_null_Button-categoryv.1.2.0_Default_0_null_$index",
                group = "Button-category v.1.2.0",
                componentName = "Default",
                componentKDoc = "",
                styleName = "",
                component = { ButtonCategoryPreview(data) }
            )
        }.toList()
