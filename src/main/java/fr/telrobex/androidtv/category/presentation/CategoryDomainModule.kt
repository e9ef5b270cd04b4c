/*
 * Koin module registering the category page's mapper and two use cases as factories, so each
 * injection gets a new instance; factoryOf resolves their constructor parameters from the graph.
 */
package fr.telrobex.androidtv.category.presentation

import fr.telrobex.androidtv.category.domain.GetCategoryTypeUseCase
import fr.telrobex.androidtv.category.domain.ObserveCategoryPageUseCase
import fr.telrobex.androidtv.common.presentation.base.mapper.CategoryTypeMapper
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

/** The category page's use cases; the repository comes from `categoryModule`. */
val categoryDomainModule = module {
    factoryOf(::CategoryTypeMapper)
    factoryOf(::GetCategoryTypeUseCase)
    factoryOf(::ObserveCategoryPageUseCase)
}
