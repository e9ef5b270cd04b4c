/*
 * Exposes four composable lambdas, each taking a card state and a carousel item id, and each
 * forwarding both to a private composable. That composable renders the state's item with the
 * state's onClick handler. Callers get plain function values they can store or pass around, while
 * the rendering functions stay private to this object.
 */
package unnamed

import androidx.compose.runtime.Composable
import java.util.UUID

internal object PageContentComposables {

    /**
     * Renders a CardState<MeaItem> through CarouselMeaComposable; the lambda type fixes the
     * argument order as state first, then item id.
     */
    val carouselMeaLambda: @Composable (
        carouselMeaUiState: CardState<MeaItem>,
        carouselItemId: UUID
    ) -> Unit = { carouselMeaUiState: CardState<MeaItem>, carouselItemId: UUID ->
        CarouselMeaComposable(carouselMeaUiState, carouselItemId)
    }

    /**
     * Same shape as carouselMeaLambda, but for top-ten items drawn as posters.
     */
    val topTenLambda: @Composable (
        data: CardState<TopTenItem>,
        carouselItemId: UUID
    ) -> Unit = { data: CardState<TopTenItem>, carouselItemId: UUID ->
        TopTenComposable(data, carouselItemId)
    }

    /**
     * Forwards sub-category card states to CarouselSubCategoryComposable.
     */
    val carouselSubCategoryLambda: @Composable (
        data: CardState<SubCategoryItem>,
        carouselItemId: UUID
    ) -> Unit = { data: CardState<SubCategoryItem>, carouselItemId: UUID ->
        CarouselSubCategoryComposable(data, carouselItemId)
    }

    /**
     * Forwards region card states to ButtonTerritoryComposable, which draws them as region
     * buttons.
     */
    val buttonTerritoryLambda: @Composable (
        data: CardState<RegionItem>,
        carouselItemId: UUID
    ) -> Unit = { data: CardState<RegionItem>, carouselItemId: UUID ->
        ButtonTerritoryComposable(data, carouselItemId)
    }

    /**
     * Hands the state's item to TopTenPoster as poster and the state's onClick as the click
     * handler.
     */
    @Composable
    private fun TopTenComposable(
        topTenUiState: CardState<TopTenItem>,
        uuid: UUID
    ) {
        TopTenPoster(
            poster = topTenUiState.item,
            onClick = topTenUiState.onClick
        )
    }

    @Composable
    private fun CarouselSubCategoryComposable(
        carouselSubCategoryUiState: CardState<SubCategoryItem>,
        carouselItemId: UUID
    ) {
        SubCategoryCard(
            subCategory = carouselSubCategoryUiState.item,
            onClick = carouselSubCategoryUiState.onClick
        )
    }

    @Composable
    private fun CarouselMeaComposable(
        carouselMeaUiState: CardState<MeaItem>,
        uuid: UUID
    ) {
        // The MeaItem goes to CardMea under the parameter name mea.
        CardMea(
            mea = carouselMeaUiState.item,
            onClick = carouselMeaUiState.onClick
        )
    }

    @Composable
    private fun ButtonTerritoryComposable(
        buttonTerritoryUiState: CardState<RegionItem>,
        carouselItemId: UUID
    ) {
        RegionButton(
            regionItem = buttonTerritoryUiState.item,
            onClick = buttonTerritoryUiState.onClick
        )
    }
}
