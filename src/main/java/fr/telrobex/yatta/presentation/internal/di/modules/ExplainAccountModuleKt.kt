/*
 * Registers ExplainAccountViewModel with Koin.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import fr.telrobex.yatta.presentation.view.activity.ExplainAccountViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val explainAccountPresentationModule = module {
    declareExplainAccountPresentationDefinitions()
}

private fun Module.declareExplainAccountPresentationDefinitions() {
    // Both constructor arguments are resolved by type from other loaded modules when the view
    // model is created.
    viewModel { ExplainAccountViewModel(get(), get()) }
}
