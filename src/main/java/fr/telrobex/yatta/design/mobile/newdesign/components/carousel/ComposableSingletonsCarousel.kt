/*
 * Provides shared composable function values for carousel content: three item renderers, an
 * empty-content block and a button. Each internal val wraps one private render function. Because a
 * top-level val is initialized once, callers always receive the same lambda object rather than a
 * new one at each composition. Item renderers take a CarouselItem and a UUID but hand only the
 * item's content on to a card composable.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.carousel

import androidx.compose.runtime.Composable
import fr.telrobex.yatta.design.mobile.newdesign.components.buttonlabel.ButtonLabel
import fr.telrobex.yatta.design.mobile.newdesign.components.buttonlabel.ButtonLabelType
import fr.telrobex.yatta.design.mobile.newdesign.components.card.Card
import fr.telrobex.yatta.design.mobile.newdesign.components.card.mea.CardMea
import fr.telrobex.yatta.design.mobile.newdesign.components.card.poster.CardUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.card.regular.CardRegular
import fr.telrobex.yatta.design.mobile.newdesign.components.model.CardMeaUIState
import java.util.UUID

@Composable
private fun renderRegularCard(state: CarouselItem<out CardUiState.Regular>, id: UUID) {
    CardRegular(state.content, onClick = {})
}

@Composable
private fun renderMeaCard(state: CarouselItem<out CardMeaUIState>, id: UUID) {
    CardMea(state.content) {}
}

/**
 * Emits no UI, so a carousel given this content draws nothing in that slot.
 */
@Composable
private fun renderEmptyCarousel() {
}

/**
 * The out projection accepts a CarouselItem typed with any subtype of CardUiState, not one
 * specific card kind.
 */
@Composable
private fun renderCard(state: CarouselItem<out CardUiState>, uuid: UUID) {
    Card(state.content, {}, null)
}

@Composable
private fun renderSeeAllButton() {
    // The label text is a fixed string, wrapped in the Secondary variant of the regular button
    // type.
    ButtonLabel(ButtonLabelType.Regular.Secondary("Voir tout"))
}

/**
 * Typed as a composable function of item and UUID, matching the item-renderer shape, so it can be
 * passed as a parameter.
 */
internal val carouselRegularCardContent: @Composable (CarouselItem<out CardUiState.Regular>, UUID) -> Unit =
    { state, id -> renderRegularCard(state, id) }

internal val carouselMeaCardContent: @Composable (CarouselItem<out CardMeaUIState>, UUID) -> Unit =
    { state, id -> renderMeaCard(state, id) }

internal val carouselEmptyContent: @Composable () -> Unit =
    { renderEmptyCarousel() }

internal val carouselCardContent: @Composable (CarouselItem<out CardUiState>, UUID) -> Unit =
    { state, uuid -> renderCard(state, uuid) }

internal val carouselSeeAllButtonContent: @Composable () -> Unit =
    { renderSeeAllButton() }
