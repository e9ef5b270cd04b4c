/*
 * Builds the Showkase entries for the card poster previews: each CardPosterProvider state becomes
 * one entry in the Card-poster v.1.3.0 group, whose render lambda passes that state to
 * CardPosterPreview.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.card.poster

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

// One Showkase browser entry per card poster preview state.
val CardPosterPreviewCardposterv130CardPosterVideo: List<ShowkaseBrowserComponent> = CardPosterProvider()
    .values
    .iterator()
    .asSequence()
    .mapIndexed { index, uiState -> buildVideoPreview(index, uiState) }
    .toList()

/**
 * The index suffix keeps keys distinct across states; with the provider's order, Program gets
 * index 0, Live 1 and Video 2.
 */
fun buildVideoPreview(index: Int, previewParam: CardPosterUiState): ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        group = "Card-poster v.1.3.0",
        componentKey =
          "fr.telrobex.yatta.design.tv.newdesign.components.card.poster_CardPosterPreview_null_Card-posterv.1.3.0_CardPosterVideo_0_null_$index",
        componentName = "CardPosterVideo",
        componentKDoc = "",
        isDefaultStyle = false,
        component = { renderVideoPreview(previewParam) },
    )

@Composable
internal fun renderVideoPreview(uiState: CardPosterUiState) {
  CardPosterPreview(uiState)
}
