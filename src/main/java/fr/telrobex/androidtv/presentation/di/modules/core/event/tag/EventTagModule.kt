/*
 * Builds a Koin module that pulls in tagModule's bindings and then registers its own per-request
 * EventTagRepository, wired the same way from the shared API service, a transformer and the
 * platform.
 */
package fr.telrobex.androidtv.presentation.di.modules.core.event.tag

import fr.telrobex.androidtv.presentation.di.modules.core.getPlatform
import fr.telrobex.common.data.repositories.event.EventTagPageApiService
import fr.telrobex.common.data.repositories.event.EventTagRepositoryImpl
import fr.telrobex.common.domain.repositories.EventTagRepository
import org.koin.core.module.Module
import org.koin.dsl.module

val eventTagModule = module {
    defineModule()
}


/**
 * File-private, so it does not clash with the same-named extension in TagModule.
 */
private fun Module.defineModule() {
    // Supplies the EventTagPageApiService factory that the repository below resolves with get.
    includes(tagModule)

    factory<EventTagRepository> {
        EventTagRepositoryImpl(
            api = get<EventTagPageApiService>(),
            transformer = get(),
            platform = getPlatform(),
        )
    }
}
