/*
 * Registers this flavor's Koin module, which supplies the environment use case; Koin must load it
 * before anything injects GetCurrentEnvironmentUseCase<Environment>.
 */
package fr.telrobex.yatta.debug.di

import fr.telrobex.yatta.commonfeatures.environment.domain.GetCurrentEnvironmentUseCase
import fr.telrobex.yatta.commonfeatures.environment.domain.ProdGetCurrentEnvironmentUseCase
import fr.telrobex.yatta.presentation.view.environment.Environment
import fr.telrobex.yatta.presentation.view.environment.ProdEnvironment
import fr.telrobex.yatta.presentation.view.environment.prodFirebaseConfig
import org.koin.dsl.module

// GetCurrentEnvironmentUseCase always resolves to the production environment in this flavor.
val flavorPresentationModule = module {
    // As a factory, each injection builds a new use case, and every one gets the same
    // ProdEnvironment and prodFirebaseConfig.
    factory<GetCurrentEnvironmentUseCase<Environment>> { ProdGetCurrentEnvironmentUseCase(ProdEnvironment, prodFirebaseConfig) }
}
