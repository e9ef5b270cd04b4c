/*
 * Exposes the current Environment and its image base URL to Koin, both as factories. The URL
 * factory resolves the Environment, and the Environment factory asks GetCurrentEnvironmentUseCase
 * for it.
 */
package fr.telrobex.yatta.presentation.internal.di.modules.environment

import fr.telrobex.yatta.commonfeatures.environment.domain.GetCurrentEnvironmentUseCase
import fr.telrobex.yatta.presentation.view.environment.Environment
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

val environmentModule: Module = module {
    defineEnvironment()
}

private fun Module.defineEnvironment() {
    factory<Environment> { generateEnvironment() }
    factory<String>(qualifier = named<ImageBaseUrl>()) { generateImageBaseUrl() }
}

private fun Scope.generateEnvironment(): Environment = get<GetCurrentEnvironmentUseCase<Environment>>().invoke()
/**
 * Each lookup resolves a new Environment and invokes the use case again, so the URL follows what
 * the use case returns at that moment.
 */
private fun Scope.generateImageBaseUrl(): String = get<Environment>().imageBaseUrl
