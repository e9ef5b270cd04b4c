/*
 * Koin modules for the interests feature. The data module registers the repository as a singleton
 * and the session source as a factory, both built from Retrofit instances resolved through the
 * scope. The presentation module includes the data module and adds two use cases and the view
 * model. The domain module adds the mapper and a singleton InterestsManager. Only
 * presentationModule and domainModule are public, so data definitions reach consumers through the
 * include.
 */
package unnamed

import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.yatta.data.internal.api.InterestsApiService
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * module { } runs its block immediately, so this must be declared above presentationModule;
 * otherwise includes(dataModule) would see an uninitialized value.
 */
private val dataModule = module { defineDataModule() }
val presentationModule = module { definePresentationModule() }
val domainModule = module { defineDomainModule() }

private fun Module.defineDataModule() {
    single<InterestsRepository> { provideInterestsRepository(this) }
    factory<SessionSource> { provideInterestsDataSource(this) }
}

private fun Module.definePresentationModule() {
    includes(dataModule)

    // The four get() calls resolve by parameter type, in order: InterestsRepository, XService,
    // UserRepository and DispatcherProvider.
    factory { provideInterestsInteractor(get(), get(), get(), get()) }
    factory { provideInterestsHelper(get(), get()) }
    viewModelOf(::InterestsViewModel)
}

private fun Module.defineDomainModule() {
    factory { provideInterestsMapper(get()) }
    single { provideInterestsStore(get(), get(), get()) }
}

private fun provideInterestsInteractor(
    interestsProvider: InterestsRepository,
    slavePropertiesProvider: XService,
    userRepository: UserRepository,
    dispatcherProvider: DispatcherProvider,
) = GetInterestsUseCase(
    interestsProvider = interestsProvider,
    userRepository = userRepository,
    slavePropertiesProvider = slavePropertiesProvider,
    dispatcherProvider = dispatcherProvider,
)

private fun provideInterestsHelper(
    interestsProvider: SessionSource,
    userRepository: UserRepository,
) = PutInterestsUseCase(
    interestsProvider = interestsProvider,
    userRepository = userRepository,
)

/**
 * Builds two clients of the same API, one from the proxy Retrofit and one from the transaction
 * Retrofit, and passes the scope's name as serviceName.
 */
private fun provideInterestsRepository(
    scope: Scope,
): InterestsRepository = InterestsRepositoryImpl(
    interestsApiService = getRetrofitProxy(scope).create(InterestsApiService::class.java),
    jsonInterestsApiService = getRetrofitTransaction(scope).create(InterestsApiService::class.java),
    jsonPageTransformer = scope.get<JsonPageTransformer>(),
    serviceName = scope.scopeName()
)

private fun provideInterestsDataSource(
    scope: Scope,
): SessionSource = SessionSourceImpl(
    interestsApiService = getRetrofitTransaction(scope).create(InterestsApiService::class.java)
)

private fun provideInterestsMapper(
    interestsProvider: InterestsRepository,
) = InterestsMapper(interestsProvider)

private fun provideInterestsStore(
    interestsMapper: InterestsMapper,
    iconLoaderService: ProxyItemTransformer,
    resourcesManager: ResourceProvider,
) = InterestsManager(
    interestsMapper = interestsMapper,
    iconLoaderService = iconLoaderService,
    resourcesManager = resourcesManager
)
