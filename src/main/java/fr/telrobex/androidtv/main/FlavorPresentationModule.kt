/*
 * Registers in Koin one shared GetCurrentEnvironmentUseCase over Environment, built as the
 * production use case from ProdEnvironment and the production Firebase config, so every consumer
 * gets the same instance.
 */
package fr.telrobex.androidtv.main

import fr.telrobex.androidtv.main.environment.Environment
import fr.telrobex.androidtv.main.environment.ProdEnvironment
import fr.telrobex.androidtv.main.environment.prodFirebaseConfig
import fr.telrobex.yatta.commonfeatures.environment.domain.GetCurrentEnvironmentUseCase
import fr.telrobex.yatta.commonfeatures.environment.domain.ProdGetCurrentEnvironmentUseCase
import org.koin.core.module.Module
import org.koin.dsl.module

val flavorPresentationModule: Module =
    module {
        single<GetCurrentEnvironmentUseCase<Environment>> {
            ProdGetCurrentEnvironmentUseCase(
                ProdEnvironment,
                prodFirebaseConfig
            )
        }
    }
