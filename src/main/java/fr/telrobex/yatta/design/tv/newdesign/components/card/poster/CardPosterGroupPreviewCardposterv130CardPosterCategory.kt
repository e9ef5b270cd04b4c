/*
 * Builds the Showkase browser entries for the category cards: each state from
 * CardPosterGroupProvider becomes one entry in the Card-poster v.1.3.0 group, and its render
 * lambda hands that same state to CardPosterGroupPreview.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.card.poster

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

// One Showkase browser entry per category preview state.
val CardPosterGroupPreviewCardposterv130CardPosterCategory: List<ShowkaseBrowserComponent> = CardPosterGroupProvider()
    .values
    .iterator()
    .asSequence()
    .mapIndexed { index, uiState -> buildCategoryPreview(index, uiState) }
    .toList()

/**
 * The key ends with the provider index, so each state keeps a distinct key; the third state, index
 * 2, gets a key ending in _2.
 */
fun buildCategoryPreview(index: Int, previewParam: CardPosterUiState): ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        group = "Card-poster v.1.3.0",
        componentKey =
          "fr.telrobex.yatta.design.tv.newdesign.components.card.poster_CardPosterGroupPreview_null_Card-posterv.1.3.0_CardPosterCategory_0_null_$index",
        componentName = "CardPosterCategory",
        componentKDoc = "",
        isDefaultStyle = false,
        component = { renderCategoryPreview(previewParam) },
    )

@Composable
internal fun renderCategoryPreview(uiState: CardPosterUiState) {
  CardPosterGroupPreview(uiState)
}
