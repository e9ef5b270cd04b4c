/*
 * Registers DisciplinesViewModel so that Koin builds it with its constructor arguments and ties it
 * to its owner's ViewModel lifecycle.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import fr.telrobex.yatta.presentation.presenter.event.DisciplinesViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.Module
import org.koin.dsl.module

val disciplinesPresentationModule = module {

    declareDisciplinesDefinitions()
}

private fun Module.declareDisciplinesDefinitions() {
    viewModelOf(::DisciplinesViewModel)
}
