/*
 * Declares Koin factories for the event tag API service and the repository built on it; each
 * lookup builds new instances.
 */
package fr.telrobex.yatta.presentation.internal.di.modules.koin.features

import fr.telrobex.common.data.repositories.event.EventTagPageApiService
import fr.telrobex.common.data.repositories.event.EventTagRepositoryImpl
import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.common.domain.repositories.EventTagRepository
import fr.telrobex.yatta.presentation.internal.di.modules.koin.core.getPlatform
import fr.telrobex.yatta.presentation.internal.di.modules.koin.getRetrofitProxy
import org.koin.dsl.module

val eventModule = module {
    // Each resolution calls create again, giving a new service object.
    factory<EventTagPageApiService> { getRetrofitProxy().create(EventTagPageApiService::class.java) }

    // The JsonPageTransformer must come from another loaded module.
    factory<EventTagRepository> {
        EventTagRepositoryImpl(
            get<EventTagPageApiService>(),
            get<JsonPageTransformer>(),
            getPlatform()
        )
    }
}
