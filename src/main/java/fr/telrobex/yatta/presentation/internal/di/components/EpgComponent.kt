/*
 * Graph entry that injects the dependencies of an EpgFragment.
 */
package fr.telrobex.yatta.presentation.internal.di.components

import fr.telrobex.yatta.presentation.view.fragment.home.channeltab.EpgFragment

interface EpgComponent {
    fun inject(epgFragment: EpgFragment)
}
