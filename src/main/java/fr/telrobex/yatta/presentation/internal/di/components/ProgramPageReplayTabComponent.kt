/*
 * Graph entry that injects the dependencies declared by a ProgramReplayTabFragment.
 */
package fr.telrobex.yatta.presentation.internal.di.components

import fr.telrobex.yatta.presentation.view.fragment.program.ProgramReplayTabFragment

interface ProgramPageReplayTabComponent {
    fun inject(programReplayTabFragment: ProgramReplayTabFragment)
}
