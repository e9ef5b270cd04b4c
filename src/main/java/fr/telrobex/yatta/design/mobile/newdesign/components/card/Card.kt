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
 * Chooses the card layout from the state's subtype. Only regular cards receive list and the two
 * extra actions; only posters receive the content-description prefix.
 */
@Composable
fun Card(
    uiState: CardUiState,
    action: () -> Unit,
    list: ImmutableList<DownloadUiState>?,
    deleteAction: () -> Unit = {},
    downloadAction: () -> Unit = {},
    contentDescriptionPrefixRes: Int? = null,
) {
    when (uiState) {
        is CardUiState.Poster -> CardPoster(uiState, contentDescriptionPrefixRes = contentDescriptionPrefixRes, onClick = action)
        is CardUiState.Regular ->
            CardRegular(
                uiState,
                // Download state matching this card's content, or an empty one when none is found
                state =
                    remember(uiState, list) {
                        // Recomputed only when state or list changes. With duplicate ids, the
                        // first match wins. A null list also yields the default DownloadUiState.
                        list?.find { it.contentId == uiState.cardUi.id } ?: DownloadUiState()
                    },
                onClick = action,
                onClose = deleteAction,
                onDownload = downloadAction,
            )

        is CardUiState.Redirect ->
            CardRedirect(
                redirect = uiState,
                onClick = action,
            )
    }
}
