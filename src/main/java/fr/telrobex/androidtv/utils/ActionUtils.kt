/*
 * Adapts a PlayListEvent callback into UiAction and Action objects for the TV playlist screens.
 * Each factory captures the handler and returns a lambda. When that lambda runs, it wraps its
 * input in the matching PlayListEvent and passes it straight to the handler. The item-click
 * factory captures the item and playlist when it is created, so every click reports those same two
 * values.
 */
package fr.telrobex.androidtv.utils

import fr.telrobex.androidtv.common.presentation.PlayListEvent
import fr.telrobex.androidtv.common.presentation.base.FocusedItem
import fr.telrobex.androidtv.common.presentation.base.TvUiState.Success.SuccessItem.Carousel
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.Section.Playlist

internal fun createFocusUiAction(handler: (PlayListEvent) -> Unit) = UiAction<FocusedItem> {
    sendItemFocused(handler, it)
}

internal fun createOnRowVisibleAction(handler: (PlayListEvent) -> Unit) = UiAction<Carousel> {
    sendRowVisible(handler, it)
}

private fun sendItemFocused(handler: (PlayListEvent) -> Unit, item: FocusedItem) {
    handler(PlayListEvent.ItemFocused(item))
}

private fun sendRowVisible(handler: (PlayListEvent) -> Unit, carousel: Carousel) {
    handler(PlayListEvent.RowVisible(carousel))
}

internal fun createItemInPlaylistClickAction(
    item: Item,
    playlist: Playlist,
    handler: (PlayListEvent) -> Unit
) = Action {
    sendItemInPlaylistClicked(handler, item, playlist)
}

/**
 * The retry action carries no data and always sends the RetryFetch object.
 */
internal fun createRetryFetchClickAction(handler: (PlayListEvent) -> Unit) = Action {
    sendRetryFetch(handler)
}

private fun sendItemInPlaylistClicked(
    handler: (PlayListEvent) -> Unit,
    item: Item,
    playlist: Playlist
) {
    handler(PlayListEvent.ItemInPlayListClicked(item, playlist))
}

private fun sendRetryFetch(handler: (PlayListEvent) -> Unit) {
    handler(PlayListEvent.RetryFetch)
}
