/*
 * Registers the playlist repository with Koin as a factory bound to PlaylistRepository, so each
 * injection builds a fresh repository with its own Retrofit service.
 */
package fr.telrobex.yatta.presentation.internal.di.modules.koin.features

import fr.telrobex.common.data.repositories.PlaylistApiService
import fr.telrobex.common.data.repositories.PlaylistRepositoryImpl
import fr.telrobex.common.domain.repositories.PlaylistRepository
import fr.telrobex.yatta.presentation.internal.di.modules.koin.getRetrofitProxy
import fr.telrobex.yatta.presentation.internal.di.modules.koin.core.getPlatform

import org.koin.core.module.Module
import org.koin.dsl.module

val playlistModule: Module = module {

    // transformer and dispatcherProvider are resolved by type from the modules loaded alongside
    // this one, and resolution fails if none matches.
    factory<PlaylistRepository> {
        PlaylistRepositoryImpl(
            api = getRetrofitProxy().create(PlaylistApiService::class.java),
            transformer = get(),
            platform = getPlatform(),
            dispatcherProvider = get()
        )
    }
}
