/*
 * Holds a poster card's UI state together with its Rank.
 */
package unnamed

data class TopTenUiState(val cardUiState: PosterItem, val type: Rank)
