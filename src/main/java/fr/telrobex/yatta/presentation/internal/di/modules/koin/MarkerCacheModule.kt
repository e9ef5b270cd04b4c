/*
 * Binds MarkerCacheRepository to one MarkerCacheRepositoryImpl, so every caller shares a single
 * cache for the life of the Koin container.
 */
package fr.telrobex.yatta.presentation.internal.di.modules.koin

import fr.telrobex.yatta.data.common.MarkerCacheRepositoryImpl
import fr.telrobex.yatta.domain.common.MarkerCacheRepository
import org.koin.core.module.Module
import org.koin.dsl.module

val markerCacheModule = module {
    defineMarkerCacheRepository(this)
}

private fun defineMarkerCacheRepository(module: Module) {
    // Created on first request, not at start-up.
    module.single<MarkerCacheRepository> { createMarkerCacheRepository() }
}

private fun createMarkerCacheRepository(): MarkerCacheRepository {
    return MarkerCacheRepositoryImpl()
}
