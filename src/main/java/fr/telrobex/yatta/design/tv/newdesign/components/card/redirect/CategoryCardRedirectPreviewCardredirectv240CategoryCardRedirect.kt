/*
 * Builds one Showkase browser entry for each CategoryUiState from ButtonCategoryUiStateProvider.
 * Each entry renders CategoryCardRedirectPreview for that state under the "Card-redirect v.2.4.0"
 * group.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.card.redirect

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent
import fr.telrobex.yatta.design.tv.newdesign.components.button.category.CategoryUiState

/**
 * The index from mapIndexed becomes the key suffix, so entries built from equal states still get
 * distinct keys.
 */
val categoryCardRedirectPreviewCardredirectv240CategoryCardRedirect: List<ShowkaseBrowserComponent> =
    ButtonCategoryUiStateProvider().values.iterator().asSequence().mapIndexed { index, state ->
        createPreview(index, state)
    }.toList()

/**
 * This createPreview shares its name and package with the channel one and is chosen by its
 * CategoryUiState parameter type.
 */
fun createPreview(index: Int, previewParam: CategoryUiState): ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "fr.telrobex.yatta.design.tv.newdesign.components.card.redirect_CategoryCardRedirectPreview_null_Card-redirectv.2.4.0_CategoryCardRedirect_0_null_$index",
        group = "Card-redirect v.2.4.0",
        componentName = "CategoryCardRedirect",
        componentKDoc = "",
        component = { renderPreview(previews = previewParam) },
        isDefaultStyle = false
    )

// For previews
@Composable
private fun renderPreview(previews: CategoryUiState) {
    // The wrapper is private and therefore cannot clash with the same-named wrapper in the channel
    // file.
    CategoryCardRedirectPreview(previews)
}
