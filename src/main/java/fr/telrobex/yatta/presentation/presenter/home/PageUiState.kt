/*
 * Models a content page as loading, success or error, with each state carrying a refresh action.
 */
package fr.telrobex.yatta.presentation.presenter.home

import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.CarouselUiState
import fr.telrobex.yatta.presentation.utils.Action
import kotlinx.collections.immutable.ImmutableList

sealed class PageUiState(open val refreshAction: Action) {
    /**
     * isPullToRefresh marks a load started by pull-to-refresh and defaults to false.
     */
    data class Loading(override val refreshAction: Action, val isPullToRefresh: Boolean = false) :
        PageUiState(refreshAction)

    data class Success(
        val carouselUIState: ImmutableList<CarouselUiState<*>>,
        override val refreshAction: Action,
        val onSuccessAction: () -> Unit = {},
    ) : PageUiState(refreshAction)

    data class Error(override val refreshAction: Action) : PageUiState(refreshAction)
}
