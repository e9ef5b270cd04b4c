/*
 * Registers factories that build the playlist API service from the shared Retrofit proxy and a
 * PlaylistRepositoryImpl wired to it, so each request for either type creates a new instance.
 */
package fr.telrobex.androidtv.presentation.di.modules.features

import fr.telrobex.androidtv.presentation.di.modules.core.getPlatform
import fr.telrobex.androidtv.presentation.di.modules.core.getRetrofitProxy
import fr.telrobex.common.data.repositories.PlaylistApiService
import fr.telrobex.common.data.repositories.PlaylistRepositoryImpl
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.domain.repositories.PlaylistRepository
import fr.telrobex.common.provider.DispatcherProvider
import org.koin.dsl.module

val playlistModule = module {
    // create() runs on whatever getRetrofitProxy() returns, so the base URL, client and converters
    // of this service come from that shared proxy and not from this module.
    factory<PlaylistApiService> { getRetrofitProxy().create(PlaylistApiService::class.java) }
    factory<PlaylistRepository> {
        // platform is read through getPlatform(), not resolved by type with get().
        PlaylistRepositoryImpl(
            get<PlaylistApiService>(),
            get<JsonSectionTransformer>(),
            getPlatform(),
            get<DispatcherProvider>()
        )
    }
}
