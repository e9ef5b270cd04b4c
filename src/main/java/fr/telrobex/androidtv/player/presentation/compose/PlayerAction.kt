/*
 * Closed set of one-off player actions: back, finish and launch login.
 */
package fr.telrobex.androidtv.player.presentation.compose

sealed interface PlayerAction {
    data object BackPressed : PlayerAction
    data object Finish : PlayerAction
    data object LaunchLogin : PlayerAction
}
