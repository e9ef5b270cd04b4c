/*
 * Models each player control action a click can report as a sealed hierarchy, so a when over it
 * can cover every case. Most actions are singleton data objects. Fullscreen carries the wanted
 * mode, and FastForward and FastBackward record whether a gesture caused them, which defaults to
 * false.
 */
package fr.telrobex.player.ui

sealed class FtvPlayerControllerButton {
    data object ClickThrough : FtvPlayerControllerButton()
    data object Stop : FtvPlayerControllerButton()
    data object Next : FtvPlayerControllerButton()
    data object Prev : FtvPlayerControllerButton()
    data object TimeshiftToLive : FtvPlayerControllerButton()
    data object TimeshiftToBeginning : FtvPlayerControllerButton()
    data object TimeshiftToProgramBeginning : FtvPlayerControllerButton()
    /**
     * PauserollPlayClick sends this value through the manager's listener onItemClick when the
     * pauseroll play control is clicked.
     */
    data object Play : FtvPlayerControllerButton()
    data object PlayAgain : FtvPlayerControllerButton()
    data object ComingNext : FtvPlayerControllerButton()
    data object Pause : FtvPlayerControllerButton()
    data object Reload : FtvPlayerControllerButton()
    data class Fullscreen(val toFullscreen: Boolean) : FtvPlayerControllerButton()
    data class FastForward(val fromGesture: Boolean = false) : FtvPlayerControllerButton()
    data class FastBackward(val fromGesture: Boolean = false) : FtvPlayerControllerButton()
    data object AccessibilitySettings : FtvPlayerControllerButton()
    data object Retry : FtvPlayerControllerButton()
    data object PictureInPicture : FtvPlayerControllerButton()
    data object Settings : FtvPlayerControllerButton()
    data object EcoMode : FtvPlayerControllerButton()
    data object BackArrow : FtvPlayerControllerButton()
}
