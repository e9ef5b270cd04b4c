/*
 * Declares the Koin bindings for the collection page, split into a data module and a presentation
 * module that includes it. Resolving the view model resolves the use case, which gets the
 * repository; the repository gets a Retrofit service and the one collection cache handler. All
 * bindings except the cache handler and the view model are factories.
 */
package fr.telrobex.androidtv.collections.presentation

import fr.telrobex.androidtv.collections.data.CollectionLocalDataSource
import fr.telrobex.androidtv.collections.data.CollectionPageMapper
import fr.telrobex.androidtv.collections.data.repository.CollectionPageApiService
import fr.telrobex.androidtv.collections.data.repository.CollectionRepositoryImpl
import fr.telrobex.androidtv.collections.domain.CollectionRepository
import fr.telrobex.androidtv.collections.domain.ObserveCollectionPageUseCase
import fr.telrobex.androidtv.presentation.di.modules.core.getPlatform
import fr.telrobex.androidtv.presentation.di.modules.core.getRetrofitProxy
import fr.telrobex.common.data.helper.CacheExpirationHelper
import fr.telrobex.common.data.helper.CacheHandler
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.module
import unnamed.CacheQualifier

val collectionDataModule =
    module {
        // A new repository is built on every resolution, but each one receives the same cache
        // handler, because its qualifier matches the single definition below. If the two
        // qualifiers differed, resolution would fail or pick another CacheHandler binding.
        factory<CollectionRepository> {
            CollectionRepositoryImpl(
                api = getRetrofitProxy().create(CollectionPageApiService::class.java),
                cacheHandler = get(TypeQualifier(CacheQualifier::class)),
                transformer = get(),
                collectionPageMapper = get(),
                platform = getPlatform(),
                dispatcherProvider = get(),
            )
        }
        // Being a single, this handler and its local data source are created once for the Koin
        // container, so cached collection pages outlive any one repository.
        single(TypeQualifier(CacheQualifier::class)) {
            CacheHandler(
                dispatcherProvider = get(),
                timeProvider = get(),
                cacheExpirationHelper = CacheExpirationHelper(get()),
                localDataSource = CollectionLocalDataSource(),
            )
        }
        factory<CollectionPageMapper> {
            CollectionPageMapper(get())
        }
    }

val collectionPresentationModule =
    module {
        // Including the data module means loading only this module still resolves the repository
        // that the use case needs.
        includes(collectionDataModule)

        factory<CollectionCarouselMapper> {
            CollectionCarouselMapper(
                cardRegularUiStateMapper = get(),
                pageHeaderUiStateMapper = get(),
            )
        }
        factory<ObserveCollectionPageUseCase> {
            ObserveCollectionPageUseCase(
                resumableVideoDataStore = get(),
                playlistProgressMapper = get(),
                filterVideosItemUseCase = get(),
                repository = get(),
                insertHomeOverflowItemUseCase = get(),
            )
        }
        // The instance is tied to the screen's ViewModel store; the savedStateHandle get()
        // resolves the handle Koin supplies to viewModel definitions.
        viewModel<CollectionViewModel> {
            CollectionViewModel(
                savedStateHandle = get(),
                userLocalRepository = get(),
                loginRepository = get(),
                trackingRepository = get(),
                navigator = get(),
                navigatorItemsWrapper = get(),
                carouselMapper = get(),
                pageHeaderUiStateMapper = get(),
                observeCollectionPageUseCase = get(),
            )
        }
    }
