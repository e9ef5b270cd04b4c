package fr.telrobex.androidtv.category.presentation

import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

/** The category screen: its carousels mapper and view model (use cases in `categoryDomainModule`). */
val categoryPresentationModule = module {
    factoryOf(::CategoryCarouselsMapper)
    viewModelOf(::CategoryViewModel)
}
