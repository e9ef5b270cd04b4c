package fr.telrobex.yatta.design.mobile.newdesign.components.card

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import fr.telrobex.yatta.design.mobile.newdesign.components.card.poster.CardPoster
import fr.telrobex.yatta.design.mobile.newdesign.components.card.poster.CardUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.card.redirect.CardRedirect
import fr.telrobex.yatta.design.mobile.newdesign.components.card.regular.CardRegular
import fr.telrobex.yatta.design.mobile.newdesign.components.common.metadata.DownloadUiState
import kotlinx.collections.immutable.ImmutableList

/**
 * Chooses the card layout from the state's subtype. Only posters receive index, and only regular
 * cards receive list and the two extra actions.
 */
@Composable
fun Card(
    state: CardUiState,
    onClickAction: () -> Unit,
    list: ImmutableList<DownloadUiState>?,
    index: Int? = null,
    firstAction: () -> Unit = {},
    secondAction: () -> Unit = {},
) {
    when (state) {
        is CardUiState.Poster -> CardPoster(state, onClickAction = onClickAction, index = index)
        is CardUiState.Regular ->
            CardRegular(
                state,
                // Download state matching this card's content, or an empty one when none is found
                downloadState =
                    remember(state, list) {
                        // Recomputed only when state or list changes. With duplicate ids, the
                        // first match wins. A null list also yields the default DownloadUiState.
                        list?.find { it.contentId == state.cardUi.id } ?: DownloadUiState()
                    },
                onClickAction = onClickAction,
                firstAction = firstAction,
                secondAction = secondAction,
            )

        is CardUiState.Redirect ->
            CardRedirect(
                state = state,
                onClickAction = onClickAction,
            )
    }
}
