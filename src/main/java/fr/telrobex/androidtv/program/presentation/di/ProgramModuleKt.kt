/*
 * Koin wiring for the program presentation layer: both mappers are factories, so each request
 * builds a new instance, and the view model is built by constructor reference, with every
 * dependency resolved from the Koin scope.
 */
@file:JvmName("ProgramModuleKt")

package fr.telrobex.androidtv.program.presentation.di

import fr.telrobex.androidtv.program.presentation.ui.ProgramCarouselMapper
import fr.telrobex.androidtv.program.presentation.ui.ProgramHeaderMapper
import fr.telrobex.androidtv.program.presentation.ui.ProgramViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module

val programPresentationModule = module {
    registerPresentationDefinitions()
}

internal fun Module.registerPresentationDefinitions() {
    factory { programCarouselMapper() }
    factory { programHeaderMapper() }
    // viewModelOf fills each ProgramViewModel constructor parameter by its type.
    viewModelOf(::ProgramViewModel)
}

/**
 * Each get() resolves by parameter type, so resolution fails when a mapper is requested and no
 * definition exists.
 */
private fun Scope.programCarouselMapper() = ProgramCarouselMapper(
    cardRegularUiStateMapper = get(),
    pageHeaderUiStateMapper = get(),
    carouselsPlaceholderMapper = get()
)

private fun Scope.programHeaderMapper() = ProgramHeaderMapper(
    resourcesProvider = get(),
    metadataHeaderProgramMapper = get(),
    categoryTypeMapper = get(),
    pageHeaderUiStateMapper = get()
)
