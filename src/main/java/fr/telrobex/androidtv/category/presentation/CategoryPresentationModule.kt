package fr.telrobex.androidtv.category.presentation

import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

/** The category page's mapper and view model; its use cases come from `categoryDomainModule`. */
val categoryPresentationModule = module {
    factoryOf(::CategoryCarouselsMapper)
    viewModelOf(::CategoryViewModel)
}
