/*
 * Graph entry that injects the dependencies declared by an ExtraProgramPageFragment.
 */
package fr.telrobex.yatta.presentation.internal.di.components

import fr.telrobex.yatta.presentation.view.fragment.program.ExtraProgramPageFragment

interface ExtraProgramPageComponent {
    fun inject(extraProgramPageFragment: ExtraProgramPageFragment)
}
