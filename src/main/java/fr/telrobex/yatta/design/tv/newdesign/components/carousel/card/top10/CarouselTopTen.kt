/*
 * Renders a Top 10 row by handing the generic Carousel a TopTenCard for each item, plus a preview
 * built from sample cards. Focus changes and clicks go out through two separate callbacks, and
 * both receive the item index and the item.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.top10

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import fr.telrobex.composeannotator.Version
import fr.telrobex.yatta.design.tv.helper.FocusMapController
import fr.telrobex.yatta.design.tv.model.CarouselItem
import fr.telrobex.yatta.design.tv.model.CarouselUiState
import fr.telrobex.yatta.design.tv.newdesign.components.card.poster.TopTenCard
import fr.telrobex.yatta.design.tv.newdesign.components.card.poster.TopTenUiState
import fr.telrobex.yatta.design.tv.newdesign.components.card.poster.topTenCards
import fr.telrobex.yatta.design.tv.newdesign.components.carousel.Carousel
import fr.telrobex.yatta.design.tv.theme.FtvTheme
import fr.telrobex.yatta.design.tv.theme.PreviewTheme

import java.util.UUID

import kotlinx.collections.immutable.toImmutableList

internal const val version: String = "1.0.0"

/**
 * This evaluates to "Carousel v.1.0.0". The separate Showkase entry spells that text literally, so
 * changing version here leaves that entry's group unchanged.
 */
internal const val previewGroup: String = "Carousel v.$version"

/**
 * onFirstItemEvent receives focus changes and onSecondItemEvent receives card clicks. Both default
 * to no-ops.
 */
@Version("1.0.0")
@Composable
public fun CarouselTopTen(
  state: CarouselUiState.TopTen,
  focusMapController: FocusMapController,
  modifier: Modifier = Modifier,
  contentPadding: PaddingValues = PaddingValues(0.dp),
  onFirstItemEvent: (index: Int, CarouselItem<TopTenUiState>) -> Unit = { _, _ -> },
  onSecondItemEvent: (index: Int, CarouselItem<TopTenUiState>) -> Unit = { _, _ -> },
) {
  // Carousel supplies each item's index, item and itemModifier. The card passes itemModifier
  // through and captures index and item for its click.
  Carousel(state = state,
      rowItemContent = { index, item, itemModifier ->
        TopTenCard(uiState = item.content,
            onClick = { onSecondItemEvent(index, item) },
            modifier = itemModifier)
      },
      focusMapController = focusMapController,
      onFocusChanged = onFirstItemEvent,
      itemSpacing = FtvTheme.spacings.betweenCompXl,
      contentPadding = contentPadding,
      modifier = modifier)
}

@Composable
@Preview(group = previewGroup, name = "Top10")
internal fun Top10CarouselPreview() {
  PreviewTheme {
    // UUID.randomUUID runs without remember, so every recomposition builds a new state with fresh
    // identifiers.
    CarouselTopTen(state = CarouselUiState.TopTen(uuid = UUID.randomUUID().toString(),
        title = "Top 10",
        originType = "playlist_mixed",
        items = topTenCards.map {
          // Each sample card gets its own random uuid wrapper.
          CarouselItem(uuid = UUID.randomUUID().toString(), content = it)
        }.toImmutableList()),
        focusMapController = FocusMapController())
  }
}
