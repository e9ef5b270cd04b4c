/*
 * Koin module that wires text search. The API service is created from the shared Retrofit proxy.
 * It is then injected into the repository implementation, together with the JSON section
 * transformer, the mode use case and the platform.
 */
package fr.telrobex.androidtv.search.text.presentation

import fr.telrobex.androidtv.presentation.di.modules.core.getPlatform
import fr.telrobex.androidtv.presentation.di.modules.core.getRetrofitProxy
import fr.telrobex.common.data.repositories.TextSearchApiService
import fr.telrobex.common.data.repositories.TextSearchRepositoryImpl
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.domain.IsInOkooModeUseCase
import fr.telrobex.common.domain.repositories.TextSearchRepository
import org.koin.core.module.Module
import org.koin.dsl.module

private fun Module.defineDependencies() {
    // Declared as a factory, so each resolution calls create on the proxy again instead of reusing
    // one instance.
    factory<TextSearchApiService> {
        getRetrofitProxy().create(TextSearchApiService::class.java)
    }
    factory<TextSearchRepository> {
        TextSearchRepositoryImpl(
            get<TextSearchApiService>(),
            get<JsonSectionTransformer>(),
            get<IsInOkooModeUseCase>(),
            getPlatform()
        )
    }
}

val textSearchModule = module {
    defineDependencies()
}
