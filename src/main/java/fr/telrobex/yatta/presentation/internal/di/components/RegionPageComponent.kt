/*
 * Graph entry that injects the dependencies of a RegionPageFragment.
 */
package fr.telrobex.yatta.presentation.internal.di.components

import fr.telrobex.yatta.presentation.view.fragment.region.RegionPageFragment

interface RegionPageComponent {
    fun inject(regionPageFragment: RegionPageFragment)
}
