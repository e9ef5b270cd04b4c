package fr.telrobex.androidtv.kids

import fr.telrobex.androidtv.common.presentation.base.TvUiState

/**
 * ageLabel defaults to null, and tvUiState must always be given.
 */
data class KidsUiState(
    val ageLabel: String? = null,
    val tvUiState: TvUiState,
)
