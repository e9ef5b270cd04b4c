/*
 * Holds one keyboard key's value and a mutable focus flag.
 */
package fr.telrobex.androidtv.keyboard

data class KeyboardButtonUiState(val value: CustomKeyboardValue, var isFocused: Boolean = false) {
    override fun toString(): String {
        return "KeyboardButtonUiState(value=$value, isFocused=$isFocused)"
    }
}
