/*
 * Builds Koin modules that wire data sources, use cases and an event screen view model. Every
 * scope.get call here passes no parameters and no qualifier, except the CacheMarker lookup for
 * CacheHandler. Three private modules are built as soon as the object is first touched. The
 * presentation module includes the data module, while the view model module stands alone, and only
 * those last two are exposed. Definitions are either lambdas that forward to private provide
 * functions or small factory classes typed as (Scope, ParametersHolder) -> T. Resolution runs from
 * EventViewModel down through use cases and repositories to HTTP, dispatcher and config providers
 * declared elsewhere.
 */
package unnamed

import fr.telrobex.common.data.repositories.event.EventApiService
import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.yatta.data.jo.api.JoPodiumService
import androidx.lifecycle.SavedStateHandle
import fr.telrobex.yatta.navigation.NavigatorTypeSafe
import org.koin.core.module.Module
import org.koin.core.module.dsl.onOptions
import unnamed.ParametersHolder
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Keeps each module in a property, so every getter call returns the same Module instance instead
 * of declaring the bindings again.
 */
object DependencyModules {

    /**
     * Koin's module builder runs its lambda at once, so this property must stay above
     * presentationModule; moved below it, includes(dataModule) would read the field before it is
     * set.
     */
    private val dataModule: Module = module { declareDataBindings(this) }
    /**
     * Loading this module also registers every data binding, because its declaration includes
     * dataModule.
     */
    private val presentationModule: Module = module { declarePresentationBindings(this) }
    /**
     * Declares only EventViewModel; GetEventUseCase, BrowserUrlProvider, JoPodiumEventRelay and
     * PlayerStateHolder come from the presentation module, so both modules have to be loaded
     * together.
     */
    private val viewModelModule: Module = module { declareViewModelBindings(this) }

    @Suppress("LongMethod")
    private fun declareDataBindings(module: Module) {
        with(module) {

            // As a factory, every lookup builds a new mapper; the parameters holder is forwarded,
            // but the provider never reads it.
            factory<SportsResultsMapper> { parameters ->
                DependencyModules.provideSportsResultsMapper(
                    this,
                    parameters,
                )
            }

            // One factory object is created here while the module is declared, and it is reused
            // for every CacheService lookup.
            val clientServiceFactory = ClientServiceFactory()
            factory<CacheService>(
                definition = clientServiceFactory,
            ).onOptions(null)

            // Each EventViewModel resolved through ViewModelFactory gets its own
            // PlayerStateHolder, because this is a factory rather than a single.
            factory<PlayerStateHolder> { parameters ->
                DependencyModules.providePlayerStateHolder(
                    this,
                    parameters,
                )
            }

            // The cache handler is registered under the CacheMarker type qualifier
            single<CacheHandler>(TypeQualifier(CacheMarker::class)) { parameters ->
                DependencyModules.provideCacheHandler(
                    this,
                    parameters,
                )
            }

            // Consumers ask for EventEmitter and get a new EventRepositoryImpl each time, but all
            // of those repositories share the one qualified CacheHandler single.
            factory<EventEmitter> { parameters ->
                DependencyModules.provideEventRepository(
                    this,
                    parameters,
                )
            }

            // bind adds RemoteConfigRepositoryContract as a second lookup type for this
            // definition, so a request for either type runs the same factory and yields a new
            // RemoteConfigRepository.
            val remoteConfigRepositoryFactory = RemoteConfigRepositoryFactory()
            factory<RemoteConfigRepository>(
                definition = remoteConfigRepositoryFactory,
            ).onOptions(null) bind RemoteConfigRepositoryContract::class

            // SportsResultsUseCaseFactory asks for SportsResultsSource, which reaches this
            // definition through the bind; without it, that lookup finds nothing here.
            val sportsResultsRepositoryFactory = SportsResultsRepositoryFactory()
            factory<SportsResultsRepository>(
                definition = sportsResultsRepositoryFactory,
            ).onOptions(null) bind SportsResultsSource::class

            // Registered as a factory, so each JoPodiumRepository built by
            // provideJoPodiumRepository receives its own JoPodiumCache rather than a shared one.
            factory<JoPodiumCache> { parameters ->
                DependencyModules.provideJoPodiumCache(
                    this,
                    parameters,
                )
            }

            // Exposed as JpEventSender, the type that JoPodiumEventRelayFactory requests.
            factory<JpEventSender> { parameters ->
                DependencyModules.provideJoPodiumRepository(
                    this,
                    parameters,
                )
            }

            // As a single, Koin creates one CacheExpirationHelper on the first lookup and returns
            // that instance afterwards.
            val cacheExpirationHelperFactory = CacheExpirationHelperFactory()
            single<CacheExpirationHelper>(
                definition = cacheExpirationHelperFactory,
            ).onOptions(null)
        }
    }

    private fun provideSportsResultsMapper(
        scope: Scope,
        parameters: ParametersHolder,
    ): SportsResultsMapper =
        SportsResultsMapper(
            transformer = scope.get<ApiJsonConverter>(
                qualifier = null,
                parameters = null,
            ),
        )

    private fun providePlayerStateHolder(
        scope: Scope,
        parameters: ParametersHolder,
    ): PlayerStateHolder = PlayerStateHolder()

    /**
     * CacheHandler is a single, so this runs at most once per container. The expiration helper is
     * constructed directly rather than resolved, which makes it a separate object from the
     * CacheExpirationHelper single; both httpClient arguments come from HttpClientProvider
     * lookups.
     */
    private fun provideCacheHandler(
        scope: Scope,
        parameters: ParametersHolder,
    ): CacheHandler =
        CacheHandler(
            dispatcherProvider = scope.get<DispatcherProvider>(
                qualifier = null,
                parameters = null,
            ),
            httpClient = scope.get<HttpClientProvider>(
                qualifier = null,
                parameters = null,
            ),
            expirationHelper = CacheExpirationHelper(
                httpClient = scope.get<HttpClientProvider>(
                    qualifier = null,
                    parameters = null,
                ),
            ),
            timeProvider = TimeProvider(),
        )

    /**
     * The API service comes from create(EventApiService::class.java) on the proxy returned by
     * getRetrofitProxy(). The CacheHandler lookup must pass TypeQualifier(CacheMarker::class) to
     * match its single declaration, because an unqualified get would not select that definition.
     */
    private fun provideEventRepository(
        scope: Scope,
        parameters: ParametersHolder,
    ): EventEmitter = EventRepositoryImpl(
        apiService = scope.getRetrofitProxy().create(EventApiService::class.java),
        jsonPageTransformer = scope.get<JsonPageTransformer>(
            qualifier = null,
            parameters = null,
        ),
        platform = scope.getPlatform(),
        cacheHandler = scope.get<CacheHandler>(
            qualifier = TypeQualifier(CacheMarker::class),
            parameters = null,
        ),
    )

    /**
     * Takes no collaborators and returns a new JoPodiumCache on every call.
     */
    private fun provideJoPodiumCache(
        scope: Scope,
        parameters: ParametersHolder,
    ): JoPodiumCache = JoPodiumCache()

    /**
     * Mirrors provideEventRepository, using JoPodiumService instead of EventApiService and adding
     * a dispatcher; its cache comes from the JoPodiumCache factory, so repositories never share
     * one.
     */
    private fun provideJoPodiumRepository(
        scope: Scope,
        parameters: ParametersHolder,
    ): JpEventSender = JoPodiumRepository(
        apiService = scope.getRetrofitProxy().create(JoPodiumService::class.java),
        platform = scope.getPlatform(),
        cache = scope.get<JoPodiumCache>(
            qualifier = null,
            parameters = null,
        ),
        dispatcherProvider = scope.get<DispatcherProvider>(
            qualifier = null,
            parameters = null,
        ),
    )

    @Suppress("LongMethod")
    private fun declarePresentationBindings(module: Module) {
        with(module) {
            // Pulls every data definition into this module, so callers only need
            // getPresentationModule() to get them.
            includes(dataModule)

            // Each FetchEventUseCase resolves a new EventEmitter, which in turn builds a new
            // EventRepositoryImpl.
            factory<FetchEventUseCase> { parameters ->
                DependencyModules.provideFetchEventUseCase(
                    this,
                    parameters,
                )
            }

            // BrowserUrlProviderFactory consumes this definition, so each BrowserUrlProvider
            // triggers a new use case, then a new SportsResultsRepository and a new
            // SportsResultsMapper beneath it.
            val sportsResultsUseCaseFactory = SportsResultsUseCaseFactory()
            factory<SportsResultsUseCase>(
                definition = sportsResultsUseCaseFactory,
            ).onOptions(null)

            val browserUrlProviderFactory = BrowserUrlProviderFactory()
            factory<BrowserUrlProvider>(
                definition = browserUrlProviderFactory,
            ).onOptions(null)

            val itemTransformerHolderFactory = ItemTransformerHolderFactory()
            factory<ItemTransformerHolder>(
                definition = itemTransformerHolderFactory,
            ).onOptions(null)

            // ViewModelFactory requests this use case, so each EventViewModel gets a new one.
            val getEventUseCaseFactory = GetEventUseCaseFactory()
            factory<GetEventUseCase>(
                definition = getEventUseCaseFactory,
            ).onOptions(null)

            val joPodiumEventRelayFactory = JoPodiumEventRelayFactory()
            factory<JoPodiumEventRelay>(
                definition = joPodiumEventRelayFactory,
            ).onOptions(null)

            factory<VideoFilter> { parameters ->
                DependencyModules.provideVideoFilter(
                    this,
                    parameters,
                )
            }
        }
    }

    /**
     * getIoDispatcher() is called once, when the use case is built, and the use case keeps that
     * dispatcher from then on.
     */
    private fun provideFetchEventUseCase(
        scope: Scope,
        parameters: ParametersHolder,
    ): FetchEventUseCase =
        FetchEventUseCase(
            eventEmitter = scope.get<EventEmitter>(
                qualifier = null,
                parameters = null,
            ),
            ioDispatcher = scope.get<DispatcherProvider>(
                qualifier = null,
                parameters = null,
            ).getIoDispatcher(),
        )

    private fun provideVideoFilter(
        scope: Scope,
        parameters: ParametersHolder,
    ): VideoFilter = VideoFilter()

    /**
     * Uses a factory class with no provide function; EventViewModel is the only definition here.
     */
    private fun declareViewModelBindings(module: Module) {
        with(module) {
            val viewModelFactory = ViewModelFactory()
            factory<EventViewModel>(
                definition = viewModelFactory,
            ).onOptions(null)
        }
    }

    @JvmStatic
    fun getPresentationModule(): Module = presentationModule

    @JvmStatic
    fun getViewModelModule(): Module = viewModelModule

    /**
     * Implementing Koin's definition function type lets an instance be passed directly as
     * definition; invoke ignores parameters and resolves ContentPresentationHelper and DeviceUtils
     * from the scope.
     */
    class ClientServiceFactory : (Scope, ParametersHolder) -> CacheService {
        override fun invoke(scope: Scope, parameters: ParametersHolder): CacheService =
            CacheService(
                contentPresentationHelper = scope.get<ContentPresentationHelper>(
                    qualifier = null,
                    parameters = null,
                ),
                deviceUtils = scope.get<DeviceUtils>(
                    qualifier = null,
                    parameters = null,
                ),
            )
    }

    /**
     * Neither RemoteConfig nor DispatcherProvider is declared in these modules, so another loaded
     * module has to supply them, or Koin throws when resolving.
     */
    class RemoteConfigRepositoryFactory : (Scope, ParametersHolder) -> RemoteConfigRepository {
        override fun invoke(scope: Scope, parameters: ParametersHolder): RemoteConfigRepository =
            RemoteConfigRepository(
                remoteConfig = scope.get<RemoteConfig>(
                    qualifier = null,
                    parameters = null,
                ),
                dispatcherProvider = scope.get<DispatcherProvider>(
                    qualifier = null,
                    parameters = null,
                ),
            )
    }

    /**
     * Resolves SportsResultsMapper through its factory, so each repository gets a new mapper with
     * its own ApiJsonConverter lookup.
     */
    class SportsResultsRepositoryFactory : (Scope, ParametersHolder) -> SportsResultsRepository {
        override fun invoke(scope: Scope, parameters: ParametersHolder): SportsResultsRepository =
            SportsResultsRepository(
                remoteConfig = scope.get<RemoteConfig>(
                    qualifier = null,
                    parameters = null,
                ),
                dataMapper = scope.get<SportsResultsMapper>(
                    qualifier = null,
                    parameters = null,
                ),
            )
    }

    /**
     * Because its definition is a single, invoke runs at most once per Koin container.
     */
    class CacheExpirationHelperFactory : (Scope, ParametersHolder) -> CacheExpirationHelper {
        override fun invoke(scope: Scope, parameters: ParametersHolder): CacheExpirationHelper =
            CacheExpirationHelper(
                httpClient = scope.get<HttpClientProvider>(
                    qualifier = null,
                    parameters = null,
                ),
            )
    }

    /**
     * Requests the SportsResultsSource interface rather than SportsResultsRepository, relying on
     * the bind in declareDataBindings.
     */
    class SportsResultsUseCaseFactory : (Scope, ParametersHolder) -> SportsResultsUseCase {
        override fun invoke(scope: Scope, parameters: ParametersHolder): SportsResultsUseCase = SportsResultsUseCase(
            dataSource = scope.get<SportsResultsSource>(
                qualifier = null,
                parameters = null,
            ),
        )
    }

    /**
     * Each BrowserUrlProvider resolves a new SportsResultsUseCase, because that use case is a
     * factory.
     */
    class BrowserUrlProviderFactory : (Scope, ParametersHolder) -> BrowserUrlProvider {
        override fun invoke(scope: Scope, parameters: ParametersHolder): BrowserUrlProvider = BrowserUrlProvider(
            sportsResultsUseCase = scope.get<SportsResultsUseCase>(
                qualifier = null,
                parameters = null,
            ),
        )
    }

    /**
     * ItemMapper is not declared in these modules, so it has to come from another loaded module.
     */
    class ItemTransformerHolderFactory : (Scope, ParametersHolder) -> ItemTransformerHolder {
        override fun invoke(scope: Scope, parameters: ParametersHolder): ItemTransformerHolder = ItemTransformerHolder(
            itemMapper = scope.get<ItemMapper>(
                qualifier = null,
                parameters = null,
            ),
        )
    }

    /**
     * Resolving EventEmitter gives each GetEventUseCase its own EventRepositoryImpl.
     * SectionTransformer, ItemMapper and OfflineVideoRepository come from outside these modules.
     */
    class GetEventUseCaseFactory : (Scope, ParametersHolder) -> GetEventUseCase {
        override fun invoke(scope: Scope, parameters: ParametersHolder): GetEventUseCase = GetEventUseCase(
            eventEmitter = scope.get<EventEmitter>(
                qualifier = null,
                parameters = null,
            ),
            sectionTransformer = scope.get<SectionTransformer>(
                qualifier = null,
                parameters = null,
            ),
            itemMapper = scope.get<ItemMapper>(
                qualifier = null,
                parameters = null,
            ),
            offlineRepository = scope.get<OfflineVideoRepository>(
                qualifier = null,
                parameters = null,
            ),
        )
    }

    /**
     * Wraps the JpEventSender binding, so each relay holds a new JoPodiumRepository, which in turn
     * has its own cache.
     */
    class JoPodiumEventRelayFactory : (Scope, ParametersHolder) -> JoPodiumEventRelay {
        override fun invoke(scope: Scope, parameters: ParametersHolder): JoPodiumEventRelay = JoPodiumEventRelay(
            sender = scope.get<JpEventSender>(
                qualifier = null,
                parameters = null,
            ),
        )
    }

    /**
     * Resolves seventeen collaborators in argument order. Only GetEventUseCase,
     * BrowserUrlProvider, JoPodiumEventRelay and PlayerStateHolder are declared in these modules,
     * so the others, including SavedStateHandle, must be resolvable from the calling scope. If any
     * lookup fails, Koin throws and no view model is built.
     */
    class ViewModelFactory : (Scope, ParametersHolder) -> EventViewModel {
        override fun invoke(scope: Scope, parameters: ParametersHolder): EventViewModel = EventViewModel(
            savedStateHandle = scope.get<SavedStateHandle>(
                qualifier = null,
                parameters = null,
            ),
            deeplinkStore = scope.get<DeeplinkStore>(
                qualifier = null,
                parameters = null,
            ),
            notificationHandler = scope.get<NotificationHandler>(
                qualifier = null,
                parameters = null,
            ),
            getEventUseCase = scope.get<GetEventUseCase>(
                qualifier = null,
                parameters = null,
            ),
            sendEventUseCase = scope.get<SendEventUseCase>(
                qualifier = null,
                parameters = null,
            ),
            topBarViewModel = scope.get<TopBarViewModel>(
                qualifier = null,
                parameters = null,
            ),
            eventService = scope.get<EventService>(
                qualifier = null,
                parameters = null,
            ),
            browserUrlProvider = scope.get<BrowserUrlProvider>(
                qualifier = null,
                parameters = null,
            ),
            saveDeepPageContentUseCase = scope.get<SaveDeepPageContentUseCase>(
                qualifier = null,
                parameters = null,
            ),
            homeCarouselMapper = scope.get<HomeCarouselMapper>(
                qualifier = null,
                parameters = null,
            ),
            eventSectionMapper = scope.get<EventSectionMapper>(
                qualifier = null,
                parameters = null,
            ),
            joPodiumEventRelay = scope.get<JoPodiumEventRelay>(
                qualifier = null,
                parameters = null,
            ),
            playerStateHolder = scope.get<PlayerStateHolder>(
                qualifier = null,
                parameters = null,
            ),
            featureToggleChecker = scope.get<FeatureToggleChecker>(
                qualifier = null,
                parameters = null,
            ),
            navigator = scope.get<NavigatorTypeSafe>(
                qualifier = null,
                parameters = null,
            ),
            resourceProvider = scope.get<ResourceProvider>(
                qualifier = null,
                parameters = null,
            ),
            screenCallback = scope.get<ScreenCallback>(
                qualifier = null,
                parameters = null,
            ),
        )
    }
}
