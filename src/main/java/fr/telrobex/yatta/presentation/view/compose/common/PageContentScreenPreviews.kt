/*
 * Adapters that turn a generic carousel item into a specific design-system component. Each
 * function takes a CarouselItem, casts its content to the UI state that component expects and
 * wires the item's action as the component's click handler. The cast lets one carousel hold
 * different item kinds while each renderer stays typed.
 */
package fr.telrobex.yatta.presentation.view.compose.common

import androidx.compose.runtime.Composable

import fr.telrobex.yatta.design.mobile.newdesign.components.buttoncategory.ButtonCategory
import fr.telrobex.yatta.design.mobile.newdesign.components.buttoncategory.ButtonCategoryUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.buttonterritory.ButtonTerritory
import fr.telrobex.yatta.design.mobile.newdesign.components.buttonterritory.ButtonTerritoryUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.card.mea.CardMea
import fr.telrobex.yatta.design.mobile.newdesign.components.card.poster.TopTenPoster
import fr.telrobex.yatta.design.mobile.newdesign.components.card.poster.TopTenUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.CarouselItem
import fr.telrobex.yatta.design.mobile.newdesign.components.model.CardMeaUIState

import java.util.UUID

@Composable
internal fun TopTenCarouselItem(topTenUiState: CarouselItem<out TopTenUiState>, carouselItemId: UUID) {
    // The cast throws ClassCastException if the item holds anything other than a TopTenUiState.
    val content = topTenUiState.content as TopTenUiState
    TopTenPoster(
        state = content,
        onClick = topTenUiState.action
    )
}

@Composable
internal fun ButtonCategoryCarouselItem(
    carouselSubCategoryUiState: CarouselItem<out ButtonCategoryUiState>,
    carouselItemId: UUID
) {
    // Same pattern as above: content must be a ButtonCategoryUiState, and the item's action
    // becomes the button's onClick.
    val content = carouselSubCategoryUiState.content as ButtonCategoryUiState
    ButtonCategory(
        state = content,
        onClick = carouselSubCategoryUiState.action
    )
}

@Composable
internal fun ButtonTerritoryCarouselItem(
    buttonTerritoryUiState: CarouselItem<out ButtonTerritoryUiState>,
    carouselItemId: UUID
) {
    // Content must be a ButtonTerritoryUiState or the cast fails; the item's action handles taps.
    val content = buttonTerritoryUiState.content as ButtonTerritoryUiState
    ButtonTerritory(
        state = content,
        onClick = buttonTerritoryUiState.action
    )
}

@Composable
internal fun CardMeaCarouselItem(carouselMeaUiState: CarouselItem<out CardMeaUIState>, carouselItemId: UUID) {
    // Content must be a CardMeaUIState; CardMea receives it under its own parameter name,
    // cardMeaUiState.
    val content = carouselMeaUiState.content as CardMeaUIState
    CardMea(
        cardMeaUiState = content,
        onClick = carouselMeaUiState.action
    )
}
