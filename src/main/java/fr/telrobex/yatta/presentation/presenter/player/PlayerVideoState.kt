/*
 * Holds whether the player shows its next and previous buttons.
 */
package fr.telrobex.yatta.presentation.presenter.player

data class PlayerVideoState(val showNextButton: Boolean, val showPreviousButton: Boolean)
