/*
 * One-argument callable that hands the given PlayerVideoView to viewModel.setupPlayerView, so it
 * can be passed where a function type is expected.
 */
package fr.telrobex.yatta.presentation.view.fragment.player

import fr.telrobex.yatta.presentation.view.views.player.PlayerVideoView

class SetupPlayerViewReference(private val viewModel: NewPlayerViewModel) :
    Function1<PlayerVideoView, Unit> {
    override fun invoke(p1: PlayerVideoView) = setupPlayerView(playerView = p1)

    fun setupPlayerView(playerView: PlayerVideoView) = viewModel.setupPlayerView(videoView = playerView)
}
