/*
 * Registers a Koin view model definition for the categories tab, with all six constructor
 * arguments resolved from other modules.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import fr.telrobex.yatta.presentation.presenter.categories.CategoriesTabViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val categoriesTabPresentationModule = module {
    defineCategoriesTabBindings()
}

private fun Module.defineCategoriesTabBindings() {
    // Each get() needs a matching binding in another loaded module.
    viewModel { CategoriesTabViewModel(get(), get(), get(), get(), get(), get()) }
}
