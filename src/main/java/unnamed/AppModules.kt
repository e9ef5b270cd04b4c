/*
 * Declares Koin dependency-injection modules for the home feature: a private core module holds the
 * cache handlers and repositories, the data module pulls it in and adds use cases, and the UI
 * module supplies the view model and mappers, all built by constructor injection from whatever
 * these modules register.
 */
package unnamed

import fr.telrobex.common.data.repositories.home.HomeApiService
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.dsl.factoryOf
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

private val coreModule = module {
    // Two cache handlers, told apart by type qualifiers
    single(named<HomeCacheMarker>()) {
        // Each singleton creates its own CacheExpirationHelper and PageStateStore, so the two
        // handlers share no cache state.
        CacheHandler(get(), get(), CacheExpirationHelper(get()), PageStateStore())
    }
    single(named<RuntimeMarker5>()) {
        CacheHandler(get(), get(), CacheExpirationHelper(get()), PageStateStore())
    }

    // As a factory, every injection of HomeRepository builds a new HomeDataSourceImpl, wired to
    // the HomeCacheMarker handler.
    factory<HomeRepository> {
        HomeDataSourceImpl(
            getRetrofit().create(HomeApiService::class.java),
            get(),
            scopeName(),
            get(named<HomeCacheMarker>()),
        )
    }

    // The bind makes this implementation resolvable through the HomeEventBannerRepository
    // interface type.
    factoryOf(::HomeEventBannerRepositoryImpl) bind HomeEventBannerRepository::class
}

val dataModule = module {
    // Loading dataModule also loads coreModule, which is private and reachable only through this
    // include.
    includes(coreModule)

    factoryOf(::HomeSectionsUseCase)

    factoryOf(::AddEventBannerSectionUseCase)

    factoryOf(::GetUserPersonalContentUseCase)

    factoryOf(::ProfileRepository)
}

val uiModule = module {
    viewModelOf(::HomeViewModel)

    factoryOf(::ContentSectionMapper)

    factoryOf(::CardItemMapper)

    factoryOf(::SectionMapper)

    factoryOf(::CardPosterListMapper)

    factoryOf(::SectionModelMapper)

    factoryOf(::EpisodeMapper)

    factoryOf(::CollectionMapper)

    factoryOf(::ChannelMapper)

    factoryOf(::ProgramMapper)

    factoryOf(::HomeCarouselMapper)
}
