/*
 * Mutable settings shared app-wide through the Koin single and read by the player view model.
 */
package fr.telrobex.yatta.presentation.view.fragment.player.yatta

class YattaPlayerProvider {
    var videoId = 0
    var pageNumber = 0
    var isLive: Boolean = false
    var channelUrl: String? = null
    var deepLinkUrl: String? = ""
}
