/*
 * Registers the player feature's dependencies with Koin: transformers, Retrofit-backed page and
 * playback repositories, an audio player manager, a live-page use case and the audio player view
 * model. Loading the public playerModule also brings in the repository module, which in turn
 * brings in the transformer module, so all three sets of definitions load together. Every
 * definition except the audio player manager is a factory, so each injection builds a fresh
 * object. Repositories receive an API service from the Retrofit proxy, a platform value, and other
 * collaborators that Koin resolves by type.
 */
package fr.telrobex.yatta.presentation.internal.di.modules.koin.features

import fr.telrobex.common.data.repositories.ContentPageApiService
import fr.telrobex.common.data.repositories.ContentPagePlaybackRepositoryImpl
import fr.telrobex.common.data.repositories.PlayerChannelApiService
import fr.telrobex.common.data.repositories.PlayerChannelPageRepositoryImpl
import fr.telrobex.common.data.repositories.PlayerLiveApiService
import fr.telrobex.common.data.repositories.PlayerLivePageRepositoryImpl
import fr.telrobex.common.data.repositories.PlayerReplayApiService
import fr.telrobex.common.data.repositories.PlayerReplayPageRepositoryImpl
import fr.telrobex.common.data.transformers.DescriptionTransformer
import fr.telrobex.common.data.transformers.MetaTransformer
import fr.telrobex.common.domain.repositories.PlaybackVideoRepository
import fr.telrobex.common.domain.repositories.PlayerChannelPageRepository
import fr.telrobex.common.domain.repositories.PlayerLivePageRepository
import fr.telrobex.common.domain.repositories.PlayerReplayPageRepository
import fr.telrobex.yatta.data.apppromotion.AppPromotionRepository
import fr.telrobex.yatta.data.apppromotion.AppPromotionRepositoryImpl
import fr.telrobex.yatta.data.player.AudioPlayerManagerImpl
import fr.telrobex.yatta.domain.live.GetLivePageUseCase
import fr.telrobex.yatta.domain.player.AudioPlayerManager
import fr.telrobex.yatta.presentation.internal.di.modules.koin.getRetrofitProxy
import fr.telrobex.yatta.presentation.internal.di.modules.koin.core.getPlatform
import fr.telrobex.yatta.presentation.view.views.player.AudioPlayerViewModel

import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.Module
import org.koin.dsl.module

// region 'TRANSFORMERS'
private val playerTransformersModule: Module = module {
    // As factories, each request for a transformer type yields a new instance, and the repository
    // constructors below take whichever one matches their parameter type.
    factory { MetaTransformer() }
    factory { DescriptionTransformer() }
}
// endregion

// region 'REPOSITORIES'
private val playerRepositoriesModule: Module = module {
    // Nesting the modules this way means playerTransformersModule never has to be listed
    // separately when the modules are loaded.
    includes(playerTransformersModule)

    // Each resolution calls create again, so every repository instance gets its own Retrofit
    // service proxy.
    factory<PlayerReplayPageRepository> {
        PlayerReplayPageRepositoryImpl(
            api = getRetrofitProxy().create(PlayerReplayApiService::class.java),
            pageTransformer = get(),
            platform = getPlatform()
        )
    }
    factory<PlayerLivePageRepository> {
        PlayerLivePageRepositoryImpl(
            api = getRetrofitProxy().create(PlayerLiveApiService::class.java),
            pageTransformer = get(),
            platform = getPlatform()
        )
    }
    factory<PlayerChannelPageRepository> {
        PlayerChannelPageRepositoryImpl(
            api = getRetrofitProxy().create(PlayerChannelApiService::class.java),
            pageTransformer = get(),
            platform = getPlatform()
        )
    }
    // userContextInfoProvider and tokenProvider are resolved by type, and Koin throws at
    // resolution time if no loaded module defines them.
    factory<PlaybackVideoRepository> {
        ContentPagePlaybackRepositoryImpl(
            api = getRetrofitProxy().create(ContentPageApiService::class.java),
            transformer = get(),
            platform = getPlatform(),
            userContextInfoProvider = get(),
            tokenProvider = get()
        )
    }
    factory<AppPromotionRepository> { AppPromotionRepositoryImpl(sharedPreferencesManager = get()) }
    // Declared as a single, so the container keeps one manager and every AudioPlayerViewModel or
    // other consumer shares its state.
    single<AudioPlayerManager> { AudioPlayerManagerImpl() }
}
// endregion

val playerModule: Module = module {
    includes(playerRepositoriesModule)

    // region 'USECASE'
    factory {
        // Both arguments come from the factories above, so each use case receives newly built live
        // and channel repositories.
        GetLivePageUseCase(
            playerLivePageRepository = get(),
            playerChannelPageRepository = get()
        )
    }
    // endregion

    // region 'VIEWMODEL'
    viewModelOf(::AudioPlayerViewModel)
    // endregion
}
