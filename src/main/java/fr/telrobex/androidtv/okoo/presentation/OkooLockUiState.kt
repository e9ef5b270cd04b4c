/*
 * Screen state: enigma text, entered digits with placeholders, and error message.
 */
package fr.telrobex.androidtv.okoo.presentation

data class OkooLockUiState(
    val stringCode: String = EMPTY,
    val userInputText: String = DEFAULT_INPUT_TEXT,
    val errorMessage: String = EMPTY,
)
