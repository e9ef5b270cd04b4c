/*
 * Defines two Koin modules: one binds EpgRepository to a Retrofit-backed implementation and
 * supplies EpgDate, the other builds EpgMapper; every definition is a factory, so each injection
 * makes a new instance.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import fr.telrobex.common.data.repositories.event.EpgApiService
import fr.telrobex.common.data.repositories.event.EpgRepositoryImpl
import fr.telrobex.common.data.utils.EpgDate
import fr.telrobex.common.domain.repositories.EpgRepository
import fr.telrobex.yatta.presentation.internal.di.modules.koin.core.getPlatform
import fr.telrobex.yatta.presentation.internal.di.modules.koin.getRetrofitProxy
import fr.telrobex.yatta.presentation.presenter.epg.EpgMapper
import org.koin.core.module.Module
import org.koin.dsl.module

val epgModule = module {
    declareEpgDefinitions()
}

val epgPresentationModule = module {
    declareEpgPresentationDefinitions()
}

private fun Module.declareEpgDefinitions() {
    factory { EpgDate() }
    factory<EpgRepository> {
        // Each untyped get() is resolved by its parameter type, so exactly one matching definition
        // must be loaded for each of them.
        EpgRepositoryImpl(
            getRetrofitProxy().create(EpgApiService::class.java),
            get(),
            getPlatform(),
            get()
        )
    }
}

private fun Module.declareEpgPresentationDefinitions() {
    factory { EpgMapper(get(), get(), get()) }
}
