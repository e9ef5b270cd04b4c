/*
 * Registers Koin factories for EPG data access, so each resolution builds new instances: an
 * EventApiService from the Retrofit proxy, an EpgDate, and an EpgRepositoryImpl.
 */
package fr.telrobex.androidtv.presentation.di.modules.core.event

import fr.telrobex.androidtv.presentation.di.modules.core.getPlatform
import fr.telrobex.androidtv.presentation.di.modules.core.getRetrofitProxy
import fr.telrobex.common.data.repositories.event.EpgApiService
import fr.telrobex.common.data.repositories.event.EpgRepositoryImpl
import fr.telrobex.common.data.repositories.event.EventApiService
import fr.telrobex.common.data.utils.EpgDate
import fr.telrobex.common.domain.repositories.EpgRepository
import org.koin.dsl.module

/**
 * Koin module providing the EPG dependencies
 */
val epgModule = module {
    /**
     * Retrieve a [EventApiService] based on the Retrofit proxy
     */
    factory {
        getRetrofitProxy().create(EventApiService::class.java)
    }

    factory {
        EpgDate()
    }

    // Bound to the EpgRepository interface so callers inject the abstraction; the transformer and
    // EpgDate come from the container, and the EpgDate factory above supplies a new date helper
    // per repository.
    factory<EpgRepository> {
        EpgRepositoryImpl(
            api = getRetrofitProxy().create(EpgApiService::class.java),
            jsonSectionTransformer = get(),
            platform = getPlatform(),
            epgDate = get(),
        )
    }
}
