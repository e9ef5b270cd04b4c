/*
 * Models a TV screen's state as one of four cases: empty, loading, failed with a retry action, or
 * loaded with a list of rows and an optional focused item.
 */
package fr.telrobex.androidtv.common.presentation.base

import fr.telrobex.androidtv.utils.Action
import fr.telrobex.androidtv.utils.UiAction
import fr.telrobex.common.domain.Section
import fr.telrobex.yatta.design.tv.model.CarouselUiState
import kotlinx.collections.immutable.ImmutableList

sealed interface TvUiState {

    data object Empty : TvUiState

    data object Loading : TvUiState

    data class Error(
        val retryAction: Action,
    ) : TvUiState

    data class Success(
        val items: ImmutableList<SuccessItem>,
        val focusedItem: FocusedItem? = null
    ) : TvUiState {

        sealed interface SuccessItem {
            /**
             * A loaded row can be a carousel, whose optional callbacks report focus changes and
             * the row becoming visible.
             */
            data class Carousel(
                val item: CarouselUiState<*>,
                val focusChangedAction: UiAction<FocusedItem>? = null,
                val onRowVisibleAction: UiAction<Carousel>? = null
            ) : SuccessItem

            /**
             * An error row keeps only its section link.
             */
            data class Error(
                val item: Section.Link,
            ) : SuccessItem
        }
    }
}
