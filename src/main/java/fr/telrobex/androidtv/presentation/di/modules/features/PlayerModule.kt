/*
 * Wires the player feature's Koin definitions in three modules. playerDataModule builds three
 * repositories on API services created from getRetrofitProxy(). playerDomainModule builds
 * LiveTunnelUseCase and the tracking helper. playerModule joins both and adds PlayerVideoHelper.
 * Every definition is a factory, so each request builds a new instance and calls create() again
 * for its service.
 */
package fr.telrobex.androidtv.presentation.di.modules.features

import fr.telrobex.androidtv.player.core.NextContentRepository
import fr.telrobex.androidtv.player.core.usecase.LiveTunnelUseCase
import fr.telrobex.androidtv.player.data.repository.NextContentApiService
import fr.telrobex.androidtv.player.data.repository.NextContentRepositoryImpl
import fr.telrobex.androidtv.player.presentation.helpers.PlayerTrackingHelper
import fr.telrobex.androidtv.player.presentation.helpers.PlayerTrackingHelperImpl
import fr.telrobex.androidtv.player.presentation.helpers.PlayerVideoHelper
import fr.telrobex.androidtv.presentation.di.modules.core.getPlatform
import fr.telrobex.androidtv.presentation.di.modules.core.getRetrofitProxy
import fr.telrobex.common.data.repositories.PlayerReplayApiService
import fr.telrobex.common.data.repositories.PlayerReplayPageRepositoryImpl
import fr.telrobex.common.data.repositories.TunnelApiService
import fr.telrobex.common.data.repositories.TunnelRepositoryImpl
import fr.telrobex.common.domain.repositories.PlayerReplayPageRepository
import fr.telrobex.common.domain.repositories.TunnelRepository
import org.koin.dsl.module

/**
 * Each repository is bound to its interface type, so a request for that interface gets the Impl.
 * transformer and pageTransformer are resolved by their parameter types from other loaded modules.
 */
val playerDataModule = module {
    factory<PlayerReplayPageRepository> {
        PlayerReplayPageRepositoryImpl(
            api = getRetrofitProxy().create(PlayerReplayApiService::class.java),
            pageTransformer = get(),
            platform = getPlatform()
        )
    }
    factory<NextContentRepository> {
        NextContentRepositoryImpl(
            apiService = getRetrofitProxy().create(NextContentApiService::class.java),
            transformer = get(),
            platform = getPlatform()
        )
    }
    factory<TunnelRepository> {
        TunnelRepositoryImpl(
            api = getRetrofitProxy().create(TunnelApiService::class.java),
            transformer = get(),
            platform = getPlatform()
        )
    }
}

val playerDomainModule = module {
    // The five get() calls match LiveTunnelUseCase's constructor parameters by position and type.
    // Changing that constructor changes what is resolved here, and a missing definition fails only
    // on first use.
    factory<LiveTunnelUseCase> { LiveTunnelUseCase(get(), get(), get(), get(), get()) }
    factory<PlayerTrackingHelper> { PlayerTrackingHelperImpl() }
}

// Declared after the modules it includes, since module {} runs its body at initialization.
val playerModule = module {
    includes(playerDataModule)
    includes(playerDomainModule)
    // PlayerVideoHelper is bound to its own class, so both of its dependencies must be defined in
    // the modules loaded alongside playerModule.
    factory<PlayerVideoHelper> { PlayerVideoHelper(get(), get()) }
}
