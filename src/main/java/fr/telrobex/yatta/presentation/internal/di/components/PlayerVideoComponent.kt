/*
 * Graph entry that injects a PlayerVideoView, a view rather than fragment.
 */
package fr.telrobex.yatta.presentation.internal.di.components

import fr.telrobex.yatta.presentation.view.views.player.PlayerVideoView

interface PlayerVideoComponent {
    fun inject(playerVideoView: PlayerVideoView)
}
