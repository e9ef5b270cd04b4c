/*
 * Models the article screen as Loading, Error or Success, each carrying the refresh Action so any
 * state can trigger a reload. Loading flags pull-to-refresh; Success holds the items plus an
 * optional carousel and tracking marker.
 */
package fr.telrobex.yatta.presentation.view.fragment.article

import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.CarouselUiState
import fr.telrobex.yatta.presentation.utils.Action
import kotlinx.collections.immutable.ImmutableList

sealed class ArticleUiState(open val refreshAction: Action) {

    data class Loading(override val refreshAction: Action, val isPullToRefresh: Boolean = false) :
        ArticleUiState(refreshAction)

    data class Error(override val refreshAction: Action) : ArticleUiState(refreshAction)
    data class Success(
        override val refreshAction: Action,
        val items: ImmutableList<ArticleUiStateItem>,
        val carousel: CarouselUiState.CardRegular?,
        val marker: MarkerPiano?,
    ) : ArticleUiState(refreshAction)
}
