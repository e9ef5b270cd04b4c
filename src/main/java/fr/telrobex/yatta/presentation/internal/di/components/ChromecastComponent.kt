/*
 * Graph entry that injects the dependencies of a YattaCastControlActivity.
 */
package fr.telrobex.yatta.presentation.internal.di.components

import fr.telrobex.yatta.presentation.view.fragment.player.YattaCastControlActivity

interface ChromecastComponent {
    fun inject(youttaCastControlActivity: YattaCastControlActivity)
}
