/*
 * Graph entry injecting either a TabsProgramPageFragment or a ProgramPageFragment, with the
 * overload chosen by the argument's static type.
 */
package fr.telrobex.yatta.presentation.internal.di.components

import fr.telrobex.yatta.presentation.view.fragment.program.TabsProgramPageFragment

interface ProgramPageComponent {
    fun inject(tabsProgramPageFragment: TabsProgramPageFragment)
    fun inject(programPageFragment: fr.telrobex.yatta.presentation.view.fragment.program.ProgramPageFragment)
}
