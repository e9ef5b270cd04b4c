/*
 * Graph entry that injects the dependencies of a PlayerPageFragment.
 */
package fr.telrobex.yatta.presentation.internal.di.components

import fr.telrobex.yatta.presentation.view.fragment.player.PlayerPageFragment

interface PlayerPageComponent {
    fun inject(playerPageFragment: PlayerPageFragment)
}
