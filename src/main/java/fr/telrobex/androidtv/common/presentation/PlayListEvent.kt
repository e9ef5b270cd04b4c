/*
 * Closed set of events a playlist screen handles: an item clicked within a playlist section, a
 * retry of a failed fetch, focus moving to an item or to none, and a carousel row becoming
 * visible.
 */
package fr.telrobex.androidtv.common.presentation

import fr.telrobex.androidtv.common.presentation.base.FocusedItem
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.Section

sealed class PlayListEvent {
    data class ItemInPlayListClicked(val item: Item, val playlist: Section.Playlist) : PlayListEvent()
    data object RetryFetch : PlayListEvent()
    data class ItemFocused(val focusedItem: FocusedItem?) : PlayListEvent()
    data class RowVisible(val carousel: TvUiState.Success.SuccessItem.Carousel) : PlayListEvent()
}
