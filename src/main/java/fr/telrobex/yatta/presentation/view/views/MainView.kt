/*
 * The main screen's contract: switching to home or the wall, rating dialogs, the onboarding
 * screens, and opening the player for a video.
 */
package fr.telrobex.yatta.presentation.view.views

interface MainView {

    fun showHome()

    fun showWall()

    fun showPositiveRatingDialog(rate: Int)

    fun showNegativeRatingDialog(rate: Int)

    fun showRatingPopIn()

    fun showOnBoarding(userIsConnected: Boolean)

    fun showUpdateOnBoarding(userIsConnected: Boolean)

    fun showPlayerPage(videoId: String, isLive: Boolean, url: String, pageNumber: Int)
}
