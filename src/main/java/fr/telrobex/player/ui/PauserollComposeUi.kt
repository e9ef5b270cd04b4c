/*
 * Sets out the contract for a pauseroll shown in a ComposeView: the view plus callbacks for
 * preload outcome and hiding, then image preload, ad start with an optional click URL, and
 * impressions.
 */
package fr.telrobex.player.ui

import androidx.compose.ui.platform.ComposeView

interface PauserollComposeUi {
    fun initPauserollView(
        adsPauserollView: ComposeView,
        onPreloadError: () -> Unit,
        onPreloadSuccess: () -> Unit,
        onHidePauseroll: () -> Unit,
        onPauserollHidden: () -> Unit
    )

    fun preloadPauserollImage(imageUrl: String)

    fun onAdsPauserollStarted(clickThroughUrl: String?)

    fun onPauserollAdImpression()
}
