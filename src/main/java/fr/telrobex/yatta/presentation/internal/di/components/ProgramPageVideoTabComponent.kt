/*
 * Graph entry that injects the dependencies declared by a ProgramVideoTabFragment.
 */
package fr.telrobex.yatta.presentation.internal.di.components

import fr.telrobex.yatta.presentation.view.fragment.program.ProgramVideoTabFragment

interface ProgramPageVideoTabComponent {
    fun inject(programVideoTabFragment: ProgramVideoTabFragment)
}
