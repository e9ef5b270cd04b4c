/*
 * Keyboard state as rows of buttons, defaulting to defaultLayout.
 */
package fr.telrobex.androidtv.keyboard

data class KeyboardUiState(
    val values: List<List<KeyboardButtonUiState>> = defaultLayout
)
