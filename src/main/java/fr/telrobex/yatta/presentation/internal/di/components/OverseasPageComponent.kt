/*
 * Graph entry that injects the dependencies an OverseasPageFragment declares.
 */
package fr.telrobex.yatta.presentation.internal.di.components

import fr.telrobex.yatta.presentation.view.fragment.channel.OverseasPageFragment

interface OverseasPageComponent {
    fun inject(overseasPageFragment: OverseasPageFragment)
}
