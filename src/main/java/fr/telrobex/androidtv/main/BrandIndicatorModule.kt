/*
 * Binds ProviderDetectionStrategy in Koin to one shared SfrDetectionStrategy, the kind
 * BrandIndicator takes.
 */
package fr.telrobex.androidtv.main

import fr.telrobex.androidtv.common.domain.ProviderDetectionStrategy
import org.koin.core.module.Module
import org.koin.dsl.module

val sfrBrandIndicatorModule: Module =
    module {
        single<ProviderDetectionStrategy> {
            SfrDetectionStrategy()
        }
    }
