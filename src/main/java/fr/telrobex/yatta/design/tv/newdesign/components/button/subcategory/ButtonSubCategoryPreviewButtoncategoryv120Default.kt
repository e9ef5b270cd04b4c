/*
 * Builds the Showkase browser entries for ButtonSubCategoryPreview, one for each provider state.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.button.subcategory

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent
import fr.telrobex.yatta.design.tv.newdesign.components.button.category.CategoryUiState

/**
 * mapIndexed yields indices 0 to 8 for the nine states, and each index becomes the key suffix, so
 * the keys stay distinct.
 */
val ButtonSubCategoryPreviewButtoncategoryv120Default: List<ShowkaseBrowserComponent> =
    ButtonCategoryUiStateProvider().values
        .iterator()
        .asSequence()
        .mapIndexed { i, state ->
            createComponent(i, state)
        }
        .toList()

private fun createComponent(
    i: Int,
    previewParam: CategoryUiState
) = ShowkaseBrowserComponent(
    componentKey = "fr.telrobex.yatta.design.tv.newdesign.components.button.subcategory_ButtonSubCategoryPreview_null_Button-categoryv.1.2.0_Default_0_null_" + i,
    group = "Button-category v.1.2.0",
    componentName = "Default",
    componentKDoc = "",
    component = {
        ButtonSubCategoryPreview(previewParam)
    },
    isDefaultStyle = false,
)
