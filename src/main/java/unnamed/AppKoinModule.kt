/*
 * Registers the app's Koin definitions on top of coreModule: factories build a fresh instance on
 * every lookup, singletons keep one shared instance, and bind also makes a definition resolvable
 * through an interface. Constructor-reference definitions resolve each parameter by type, so every
 * such type must be resolvable from the graph when the definition is first requested.
 */
package unnamed

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

val koinModule = module {
    includes(coreModule)

    factoryOf(::ProgramDataStore) bind ProgramDataStoreContract::class
    factoryOf<LateralMenuStoreContract>(::LateralMenuStore)

    // One SessionInfoRepository instance answers requests for both its own type and
    // SessionInfoSource, so both kinds of caller share its state.
    singleOf(::SessionInfoRepository) bind SessionInfoSource::class
    factoryOf(::ChatAccessRepository)

    factoryOf(::SessionInfoHolder)
    factoryOf(::ChannelRepository)

    factoryOf(::AgeSelectionHolder)

    factoryOf(::NetworkMonitor)

    // Qualified by name, so lookups must pass this exact name; an unqualified get for the same
    // type won't match it.
    single(named("OkooDataStore")) {
        ProgramDataStore.createDataStore(
            context = get(),
            dispatcherProvider = get()
        )
    }

    single(named("LateralMenuDataStore")) {
        LateralMenuStore.createDataStore(
            context = get(),
            dispatcherProvider = get()
        )
    }

    factoryOf(::ChatAccessPresenter)

    singleOf(::DeeplinkStore)

    single {
        FirebaseProvider(androidContext())
    }

    factory {
        GetRecommendationForVideoUseCase(
            repository = get<PlayerReplayRecoSource>(),
            videoContentRepository = get<VideoContentRepositoryContract>(),
            channelApi = get<ChannelApi>()
        )
    }

    factory {
        UserInterestStore(
            sharedPrefsManager = get<SharedPreferencesManager>()
        )
    }

    factory {
        HasUserInterestsUseCase(
            sharedPrefsManager = get<SharedPreferencesManager>(),
            loginRepository = get<LoginRepository>()
        )
    }
}
