/*
 * Declares the Koin dependency-injection modules that wire the unitary page feature from the cache
 * and API up to its view model. The private data module holds one shared, qualified CacheHandler
 * and builds a fresh repository around it on each request. The domain module includes that data
 * module and builds the page and CTA use cases. The presentation module supplies the CTA builder,
 * the carousel mapper and the view model that consumes those use cases.
 */
package fr.telrobex.androidtv.unitaire

import fr.telrobex.androidtv.common.injection.BookmarkDelegate
import fr.telrobex.androidtv.common.presentation.ContentTrackingType
import fr.telrobex.androidtv.presentation.di.modules.core.getPlatform
import fr.telrobex.androidtv.presentation.di.modules.core.getRetrofitProxy
import fr.telrobex.androidtv.unitaire.data.UnitaryLocalDataSource
import fr.telrobex.androidtv.unitaire.data.UnitaryPageMapper
import fr.telrobex.androidtv.unitaire.data.UnitaryRepositoryImpl
import fr.telrobex.androidtv.unitaire.domain.GetUnitairePageCTAListUseCase
import fr.telrobex.androidtv.unitaire.domain.ObserveUnitaryPageUseCase
import fr.telrobex.androidtv.unitaire.domain.UnitaryRepository
import fr.telrobex.androidtv.unitaire.presentation.ui.CTAButtonUnitaireDisplayableBuilder
import fr.telrobex.androidtv.unitaire.presentation.ui.UnitaireCarouselMapper
import fr.telrobex.androidtv.unitaire.presentation.ui.UnitaireViewModel
import fr.telrobex.common.data.helper.CacheExpirationHelper
import fr.telrobex.common.data.helper.CacheHandler
import fr.telrobex.common.data.repositories.PlayerReplayApiService
import fr.telrobex.common.domain.BookmarkCategory
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import unnamed.CacheHandlerQualifier3

/**
 * With createdAtStart false, the singleton below is built on first request rather than when Koin
 * starts.
 */
private val dataModule = module(createdAtStart = false) {
    factory { UnitaryPageMapper(get()) }
    // A single, so every repository instance shares one cache even though the repository itself is
    // a factory; the named qualifier keeps it apart from any other CacheHandler binding.
    single(named<CacheHandlerQualifier3>()) {
        // The expiration helper and local data source are built inline, so they belong to this
        // handler alone and cannot be injected elsewhere.
        CacheHandler(
            dispatcherProvider = get(),
            timeProvider = get(),
            cacheExpirationHelper = CacheExpirationHelper(
                timeProvider = get(),
            ),
            localDataSource = UnitaryLocalDataSource(),
        )
    }
    // Each resolution creates a new repository and a new API service from the Retrofit proxy; its
    // cache qualifier must match the one above, or resolution fails.
    factory<UnitaryRepository> {
        UnitaryRepositoryImpl(
            cacheHandler = get(qualifier = named<CacheHandlerQualifier3>()),
            api = getRetrofitProxy()
                .create(PlayerReplayApiService::class.java),
            unitaryPageMapper = get(),
            dispatcherProvider = get(),
            platform = getPlatform(),
        )
    }
}

val unitaireModule = module(createdAtStart = false) {
    // dataModule is private, so loading unitaireModule is the only way its bindings get
    // registered.
    includes(dataModule)

    factory {
        // The BookmarkDelegate is built inline with the video category and video tracking type, so
        // each use case gets its own delegate rather than one resolved through get().
        GetUnitairePageCTAListUseCase(
            bookmarkDelegate = BookmarkDelegate(
                bookmarkCategory = BookmarkCategory.VIDEO,
                bookmarkRepository = get(),
                trackingRepository = get(),
                contentTrackingType = ContentTrackingType.Video,
                addLikeDislikeUseCase = get(),
                getLikeDislikeUseCase = get(),
                recommendationRepository = get(),
                loginRepository = get(),
                userLocalRepository = get()
            ),
            ctaBuilder = get(),
            loginRepository = get(),
            resumableVideoDataStore = get(),
            dispatcherProvider = get(),
        )
    }

    factory {
        ObserveUnitaryPageUseCase(
            dispatcherProvider = get(),
            resumableVideoDataStore = get(),
            playlistProgressMapper = get(),
            filterVideosItemUseCase = get(),
            repository = get(),
            loadSectionLinkUseCase = get(),
            isInOkooModeUseCase = get()
        )
    }
}

val unitPresentationModule = module(createdAtStart = false) {
    factory { CTAButtonUnitaireDisplayableBuilder(get()) }

    factory { UnitaireCarouselMapper(get(), get(), get()) }

    // The viewModel definition ties the instance to the Android ViewModel lifecycle, so it
    // survives configuration changes and has its SavedStateHandle supplied at creation.
    viewModel {
        UnitaireViewModel(
            savedStateHandle = get(),
            trackingRepository = get(),
            userLocalRepository = get(),
            loginRepository = get(),
            navigator = get(),
            navigatorItemsWrapper = get(),
            cmpWrapper = get(),
            androidTvItemMapper = get(),
            getUnitairePageCTAListUseCase = get(),
            carouselMapper = get(),
            pageHeaderUiStateMapper = get(),
            observeUnitaryPageUseCase = get(),
            executeActionWhichRequiredLoginUseCase = get(),
            markerCacheRepository = get(),
        )
    }
}
