/*
 * Sealed type with two singleton states, Connected and Disconnected, allowing exhaustive when
 * checks.
 */
package fr.telrobex.androidtv.user

sealed class UserConnectedDisplayState {
    data object Connected : UserConnectedDisplayState()
    data object Disconnected : UserConnectedDisplayState()
}
