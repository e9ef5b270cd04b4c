/*
 * Graph entry that injects the dependencies declared by a ProgramSeasonTabFragment.
 */
package fr.telrobex.yatta.presentation.internal.di.components

import fr.telrobex.yatta.presentation.view.fragment.program.ProgramSeasonTabFragment

interface ProgramPageSeasonTabComponent {
    fun inject(programSeasonTabFragment: ProgramSeasonTabFragment)
}
