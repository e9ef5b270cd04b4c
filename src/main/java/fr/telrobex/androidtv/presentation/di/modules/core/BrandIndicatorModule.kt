/*
 * Registers BrandIndicator as a Koin factory, so every injection builds a fresh instance.
 */
package fr.telrobex.androidtv.presentation.di.modules.core

import fr.telrobex.androidtv.common.domain.ProviderDetectionStrategy
import fr.telrobex.androidtv.main.BrandIndicator
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module

val brandIndicatorModule = module {
    configureBrandIndicatorModule()
}

private fun Module.configureBrandIndicatorModule() {
    factory { createBrandIndicator() }
}

/**
 * The strategy is resolved from the graph at each creation, and resolution throws if none is
 * defined.
 */
private fun Scope.createBrandIndicator(): BrandIndicator {
    return BrandIndicator(get<ProviderDetectionStrategy>())
}
