/*
 * Shows a carousel of poster cards and a preview of it. CarouselCardPoster hands the poster state
 * and focus controller to Carousel, which calls rowItemContent once for each item to be drawn.
 * Each call builds a CardPoster whose click is passed on to onItemClick with that item's index and
 * item. The modifier's focus listener writes isFocused, and every card reads it, so all cards
 * switch together. Per-item focus changes go straight to onItemFocus without touching this state.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.poster

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.telrobex.composeannotator.Version
import fr.telrobex.yatta.design.tv.helper.FocusMapController
import fr.telrobex.yatta.design.tv.model.CarouselItem
import fr.telrobex.yatta.design.tv.model.CarouselUiState
import fr.telrobex.yatta.design.tv.newdesign.components.card.poster.CardPoster
import fr.telrobex.yatta.design.tv.newdesign.components.card.poster.CardPosterProvider
import fr.telrobex.yatta.design.tv.newdesign.components.card.poster.CardPosterUiState
import fr.telrobex.yatta.design.tv.newdesign.components.carousel.Carousel
import fr.telrobex.yatta.design.tv.theme.FtvTheme
import fr.telrobex.yatta.design.tv.theme.PreviewTheme
import java.util.UUID
import kotlinx.collections.immutable.toImmutableList

internal const val version = "1.0.0"
/**
 * Interpolating version gives "Carousel v.1.0.0", the same group string the Showkase component for
 * the preview below is registered under.
 */
internal const val previewGroup = "Carousel v.${version}"

@Version("1.0.0")
@Composable
fun CarouselCardPoster(
    state: CarouselUiState.Poster,
    focusMapController: FocusMapController,
    modifier: Modifier = Modifier,
    values: PaddingValues = PaddingValues(0.dp),
    onItemClick: (index: Int, item: CarouselItem<CardPosterUiState>) -> Unit = { _, _ -> },
    onItemFocus: (index: Int, item: CarouselItem<CardPosterUiState>) -> Unit = { _, _ -> },
) {
    // Tracks whether the carousel currently holds focus, so cards can render their focused look
    var isFocused by remember { mutableStateOf(false) }
    // The focus listener is chained after the caller's modifier and reads hasFocus, which stays
    // true while focus moves from card to card inside the carousel, so cards only leave their
    // focused look once focus leaves the whole carousel.
    Carousel(
        state = state,
        onFocusChanged = onItemFocus,
        rowItemContent = { index, item, itemModifier ->
            CardPoster(
                item.content,
                onClick = { onItemClick(index, item) },
                focused = isFocused,
                modifier = itemModifier,
            )
        },
        itemSpacing = FtvTheme.spacings.betweenCompXl,
        focusMapController = focusMapController,
        modifier = modifier.onFocusChanged { isFocused = it.hasFocus },
        contentPadding = values,
    )
}

//region Previews
@Preview(group = previewGroup, name = "CardPoster")
@Composable
fun CarouselCardPosterPreview() {
    // Remembering the list keeps the random UUIDs stable across recompositions, so items keep the
    // same ids instead of being rebuilt on every pass.
    val list = remember {
        CardPosterProvider().values
            .map {
                CarouselItem(
                    uuid = UUID.randomUUID().toString(),
                    content = it,
                )
            }
            .toImmutableList()
    }
    PreviewTheme {
        CarouselCardPoster(
            state = CarouselUiState.Poster(
                uuid = UUID.randomUUID().toString(),
                title = "label",
                originType = "playlist_mixed",
                items = list,
            ),
            focusMapController = FocusMapController()
        )
    }
}
//endregion
