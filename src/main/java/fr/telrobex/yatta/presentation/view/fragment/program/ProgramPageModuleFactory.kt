/*
 * Builds one Dagger program repository component, shared by every caller through this object.
 */
package fr.telrobex.yatta.presentation.view.fragment.program

object ProgramPageModuleFactory {
    val component: ProgramRepositoryComponent =
        DaggerProgramRepositoryComponent.builder().build()
}
