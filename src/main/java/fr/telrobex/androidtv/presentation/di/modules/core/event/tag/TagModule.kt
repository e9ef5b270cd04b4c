/*
 * Registers two Koin factories: one builds an event tag API client from the Retrofit proxy, and
 * one builds an EventTagRepository on top of it. Because both are factories, each injection gets a
 * fresh client and a fresh repository. The transformer binding is resolved by type from elsewhere
 * in the graph.
 */
package fr.telrobex.androidtv.presentation.di.modules.core.event.tag

import fr.telrobex.androidtv.presentation.di.modules.core.getPlatform
import fr.telrobex.androidtv.presentation.di.modules.core.getRetrofitProxy
import fr.telrobex.common.data.repositories.event.EventTagPageApiService
import fr.telrobex.common.data.repositories.event.EventTagRepositoryImpl
import fr.telrobex.common.domain.repositories.EventTagRepository
import org.koin.core.module.Module
import org.koin.dsl.module

val tagModule = module {
    defineModule()
}

private fun Module.defineModule() {
    // The create(Class) call builds a new implementation of the service interface each time this
    // is resolved.
    factory<EventTagPageApiService> {
        getRetrofitProxy().create(EventTagPageApiService::class.java)
    }

    // The api argument resolves through the service factory above, so each repository gets its own
    // client.
    factory<EventTagRepository> {
        EventTagRepositoryImpl(
            api = get<EventTagPageApiService>(),
            transformer = get(),
            platform = getPlatform(),
        )
    }
}
