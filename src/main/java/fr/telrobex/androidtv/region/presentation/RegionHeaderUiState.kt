/*
 * Holds the optional logo and background image for the region header.
 */
package fr.telrobex.androidtv.region.presentation

data class RegionHeaderUiState(
    val logo: String? = null,
    val backgroundUrl: String? = null,
)
