/*
 * Binds CompositeRepository to a CompositeRepositoryImpl built over a Retrofit proxy, with no
 * cache handler.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import fr.telrobex.common.data.repositories.CompositeApiService
import fr.telrobex.common.data.repositories.CompositeRepositoryImpl
import fr.telrobex.common.domain.repositories.CompositeRepository
import fr.telrobex.yatta.presentation.internal.di.modules.koin.core.getPlatform
import fr.telrobex.yatta.presentation.internal.di.modules.koin.getRetrofitProxy
import org.koin.dsl.module

val compositeModule = module {
    // As a factory, each injection creates a new repository and a new Retrofit service proxy.
    factory<CompositeRepository> {
        CompositeRepositoryImpl(
            api = getRetrofitProxy().create(CompositeApiService::class.java),
            pageTransformer = get(),
            platform = getPlatform(),
        )
    }
}
