/*
 * Registers the Koin definitions for the partner section screen. The view model and the use case
 * are built anew on each request. The cache handler, under a qualifier, and the repository are
 * singletons, and the repository resolves that qualified cache handler.
 */
package unnamed

import fr.telrobex.yatta.data.channel.partner.section.PartnerSectionRepositoryImpl

val PartnerSectionDiModule = module {

    viewModel {
        PartnerSectionScreenViewModel(
            savedStateHandle = get(),
            topBarViewModel = get(),
            getPartnerSectionContentUseCase = get(),
            homeCarouselMapper = get(),
            sendEventUseCase = get(),
            trackingHelper = get(),
            screenState = get(),
            resourceProvider = get(),
            navigator = get()
        )
    }

    factory {
        GetPartnerSectionContentUseCase(
            partnerSectionRepository = get(),
            updateWatchPercentageUseCase = get(),
            sectionTransformer = get(),
            dispatcherProvider = get()
        )
    }

    // The qualifier must match the named<CacheQualifier>() lookup in
    // createPartnerSectionRepository. Without it, that resolution would not find this definition.
    single<CacheHandler>(named<CacheQualifier>()) { createSectionController() }
    single<PartnerSectionRepository> { createPartnerSectionRepository() }
}

private fun Scope.createPartnerSectionRepository(): PartnerSectionRepository {
    return PartnerSectionRepositoryImpl(
        apiService = getRetrofitProxy().create(PartnerSectionRepositoryImpl.PartnerSectionApiService::class.java),
        jsonTransformer = get(),
        cacheHandler = get<CacheHandler>(named<CacheQualifier>()),
        koinScopeName = koinScopeName(),
        dispatcherProvider = get()
    )
}

/**
 * CacheExpirationHelper and TimeProvider are constructed here rather than resolved, so this cache
 * handler owns its own instances.
 */
private fun Scope.createSectionController(): CacheHandler {
    return CacheHandler(
        dispatcherProvider = get(),
        okHttpClient = get(),
        cacheExpirationHelper = CacheExpirationHelper(get()),
        timeProvider = TimeProvider()
    )
}
