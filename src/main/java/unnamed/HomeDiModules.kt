/*
 * Wires the home screen's Koin graph as a chain of private modules: the view-model module includes
 * the data module, which includes the transformer module, so loading the one exposed module brings
 * in all three. The data module binds repository and loader interfaces to implementations built
 * from Retrofit API services, a resolved transformer and getRequestParameter(). Apart from the
 * single audio player manager, every definition is a factory, so each request gets a fresh
 * instance.
 */
package unnamed

import fr.telrobex.common.data.repositories.ContentPageApiService
import fr.telrobex.common.data.repositories.PlayerChannelApiService
import fr.telrobex.common.data.repositories.PlayerLiveApiService
import fr.telrobex.common.data.repositories.PlayerReplayApiService
import fr.telrobex.common.data.transformers.DescriptionTransformer
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.data.transformers.MetaTransformer

/**
 * Declared above dataModule, which includes it while being built.
 */
private val transformersModule: KoinModule = module { declareTransformersModule() }

private val dataModule: KoinModule = module { declareDataModule() }

private val viewModelModule: KoinModule = module { declareViewModelModule() }

fun getViewModelModule(): KoinModule = viewModelModule

private fun KoinModule.declareDataModule() {
    includes(transformersModule)

    factory<PlayerReplayRecoSource> {
        PlayerReplayRepositoryImpl(
            retrofit.create(PlayerReplayApiService::class.java),
            get(),
            getRequestParameter()
        )
    }

    factory<PlayerLiveRecoSource> {
        PlayerLivePageRepository(
            retrofit.create(PlayerLiveApiService::class.java),
            get(),
            getRequestParameter()
        )
    }

    factory<PlayerChannelRepository> {
        PlayerChannelPageRepository(
            retrofit.create(PlayerChannelApiService::class.java),
            get(),
            getRequestParameter()
        )
    }

    factory<PageRangeLoader> {
        ContentPageRepositoryImpl(
            retrofit.create(ContentPageApiService::class.java),
            get<JsonSectionTransformer>(),
            getRequestParameter(),
            get<ContentLocaleProvider>(),
            get<TokenGenerator>()
        )
    }

    factory<Tracker> { DefaultTracker(get()) }
    // Registered as single so every consumer shares one SignalEmitter, unlike the factories above.
    single<AudioPlayerManager> { SignalEmitter() }
}

private fun KoinModule.declareTransformersModule() {
    factory { MetaTransformer()}
    factory { DescriptionTransformer() }
}

private fun KoinModule.declareViewModelModule() {
    includes(dataModule)
    factory<HomeUseCase> { HomeUseCase(get(), get()) }
    viewModel { AudioPlayerViewModel(get(), get()) }
}
