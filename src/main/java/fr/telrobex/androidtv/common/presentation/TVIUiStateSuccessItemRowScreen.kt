/*
 * Renders one row of a successful TV screen state. Carousel items become a Carousel and error
 * items draw nothing. When a carousel item gains focus, a key built from the slider and item uuids
 * is stored in the shared FocusMapController before the item's optional focus action runs. On the
 * lifecycle ON_CREATE event, the row runs its optional visible action.
 */
package fr.telrobex.androidtv.common.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import fr.telrobex.androidtv.common.presentation.base.FocusedItem
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.androidtv.common.presentation.base.carousel.Carousel
import fr.telrobex.yatta.design.tv.helper.FocusMapController
import fr.telrobex.yatta.design.tv.helper.getFocusKey

@Composable
fun TVIUiStateSuccessItemRowScreen(
    index: Int,
    item: TvUiState.Success.SuccessItem,
    focusMapController: FocusMapController,
    modifier: Modifier = Modifier,
) {
    fun onCarouselItemFocused(focusedItem: FocusedItem) {
        // The hard cast holds because this callback is only passed to the Carousel branch below.
        val item = item as TvUiState.Success.SuccessItem.Carousel
        focusMapController.updateLastFocusedKey(getFocusKey(sliderUuid = item.item.uuid, itemUuid = focusedItem.uuid))
        item.focusChangedAction?.execute?.invoke(focusedItem)
    }

    fun onRowVisible() {
        // The soft cast makes this a no-op for error rows.
        val item = item as? TvUiState.Success.SuccessItem.Carousel
        item?.onRowVisibleAction?.execute?.invoke(item)
    }
    when (item) {
        is TvUiState.Success.SuccessItem.Carousel -> {
            Carousel(
                item.item,
                ::onCarouselItemFocused,
                carouselIndex = index,
                modifier = modifier,
                controller = focusMapController
            )
        }

        is TvUiState.Success.SuccessItem.Error -> {

        }
    }
    // Reports visibility from the lifecycle event rather than on every recomposition.
    LifecycleEventEffect(Lifecycle.Event.ON_CREATE) {
        onRowVisible()
    }
}
