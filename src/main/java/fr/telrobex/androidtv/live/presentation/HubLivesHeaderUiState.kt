/*
 * Holds the live hub header's title and background URL, both null by default.
 */
package fr.telrobex.androidtv.live.presentation

data class HubLivesHeaderUiState(
    val title: String? = null,
    val backgroundUrl: String? = null,
)
