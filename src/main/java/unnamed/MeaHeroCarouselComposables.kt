/*
 * Holds a shared composable lambda that renders one carousel item as a CardMeaHero.
 */
package unnamed

import androidx.compose.runtime.Composable
import java.util.UUID

object MeaHeroCarouselComposables {
    /**
     * The UUID is ignored; the item and its list state are passed on.
     */
    val carouselLambda: @Composable ((CarouselItem<CardMeaHeroUiState>, UUID) -> Unit) = { carouselMeaUiState, _ ->
        CardMeaHero(
            carouselMeaUiState = carouselMeaUiState.item,
            isLargeScreen = false,
            carouselListState = carouselMeaUiState.listState,
        )
    }
}
