/*
 * Registers the Koin definitions for the interests feature: repositories built on Retrofit
 * clients, use cases and a view model, plus a slider use case and its manager. Control flows
 * upward from the view model or manager to use cases and then to repositories, each resolved by
 * type through scope.get(). interestsModule includes interestDataModule, so loading it brings the
 * repositories along, while interestsSliderModule does not and relies on interestDataModule being
 * loaded elsewhere for its InterestsRepository.
 */
package fr.telrobex.yatta.presentation.internal.di.modules.koin.features

import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.common.domain.repositories.InterestsRepository
import fr.telrobex.common.domain.repositories.UserInterestsRepository
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.yatta.data.interest.InterestsRepositoryImpl
import fr.telrobex.yatta.data.interest.UserInterestsRepositoryImpl
import fr.telrobex.yatta.data.internal.api.InterestsApiService
import fr.telrobex.yatta.domain.interest.GetInterestsUseCase
import fr.telrobex.yatta.domain.interest.HasUserInterestsUseCase
import fr.telrobex.yatta.domain.interest.PutInterestsUseCase
import fr.telrobex.yatta.domain.interest.SaveUserInterestsUseCase
import fr.telrobex.yatta.domain.interests.InterestsSliderUseCase
import fr.telrobex.yatta.presentation.internal.di.modules.koin.core.getPlatform
import fr.telrobex.yatta.presentation.internal.di.modules.koin.getRetrofitProxy
import fr.telrobex.yatta.presentation.internal.di.modules.koin.getRetrofitTransaction
import fr.telrobex.yatta.presentation.presenter.interests.InterestsManager
import fr.telrobex.yatta.presentation.presenter.interests.InterestsViewModel
import fr.telrobex.yatta.presentation.utils.ResourcesProvider
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * With createdAtStart = false, loading the module builds nothing; singles are created the first
 * time they are requested.
 */
val interestDataModule = module(createdAtStart = false) {
    declareRepositories()
}

val interestsModule = module(createdAtStart = false) {
    declareUseCases()
}

val interestsSliderModule = module(createdAtStart = false) {
    declareSliderDefinitions()
}

private fun Module.declareRepositories() {
    // As a single, one InterestsRepository and its two API clients are shared by every consumer,
    // while UserInterestsRepository is rebuilt on each resolution as a factory.
    single<InterestsRepository> { createInterestsRepository(this, it) }
    factory<UserInterestsRepository> { createUserInterestsRepository(this, it) }
}

private fun createInterestsRepository(
    scope: Scope,
    holder: ParametersHolder
): InterestsRepository {
    // The same API interface is created on two Retrofit instances, so the repository holds one
    // proxy-side client and one transaction-side client.
    val proxyService = scope.getRetrofitProxy().create(InterestsApiService::class.java)
    val transactionService = scope.getRetrofitTransaction().create(InterestsApiService::class.java)
    val transformer: JsonPageTransformer = scope.get()
    val platform = scope.getPlatform()
    return InterestsRepositoryImpl(
        proxyInterestsApiService = proxyService,
        transactionInterestsApiService = transactionService,
        transformer = transformer,
        platform = platform
    )
}

private fun createUserInterestsRepository(
    scope: Scope,
    holder: ParametersHolder
): UserInterestsRepository {
    // Only the transaction-side client is created here, and a new one is made each time this
    // factory runs.
    val transactionService = scope.getRetrofitTransaction().create(InterestsApiService::class.java)
    return UserInterestsRepositoryImpl(transactionService)
}

private fun Module.declareUseCases() {
    // Including the data module means the use cases below can resolve their repositories without
    // the caller loading interestDataModule separately.
    includes(interestDataModule)

    factory<GetInterestsUseCase> { createGetInterestsUseCase(this, it) }
    factory<PutInterestsUseCase> { createPutInterestsUseCase(this, it) }
    factory<SaveUserInterestsUseCase> { createSaveUserInterestsUseCase(this, it) }
    factory<HasUserInterestsUseCase> { createHasUserInterestsUseCase(this, it) }

    // The view model gets fresh use case instances, but the InterestsRepository behind
    // GetInterestsUseCase is still the shared single.
    viewModel<InterestsViewModel> {
        val getInterestsUseCase: GetInterestsUseCase = get()
        val putInterestsUseCase: PutInterestsUseCase = get()
        val saveUserInterestsUseCase: SaveUserInterestsUseCase = get()
        val dispatcherProvider: DispatcherProvider = get()
        val resourcesProvider: ResourcesProvider = get()
        InterestsViewModel(
            getInterestsUseCase,
            putInterestsUseCase,
            saveUserInterestsUseCase,
            dispatcherProvider,
            resourcesProvider
        )
    }

}

/**
 * Each scope.get() picks its type from the constructor parameter, and Koin throws at resolution
 * time if no definition for that type is loaded.
 */
private fun createGetInterestsUseCase(
    scope: Scope,
    holder: ParametersHolder
) = GetInterestsUseCase(
    interestsRepository = scope.get(),
    interestTransformer = scope.get(),
    userInfoRepository = scope.get()
)

private fun createPutInterestsUseCase(
    scope: Scope,
    holder: ParametersHolder
) = PutInterestsUseCase(
    userInterestsRepository = scope.get(),
    userInfoRepository = scope.get()
)

private fun createSaveUserInterestsUseCase(
    scope: Scope,
    holder: ParametersHolder
) = SaveUserInterestsUseCase(
    sharedPreferencesManager = scope.get(),
    userInfoRepository = scope.get()
)

private fun createHasUserInterestsUseCase(
    scope: Scope,
    holder: ParametersHolder
) = HasUserInterestsUseCase(
    sharedPreferencesManager = scope.get(),
    userInfoRepository = scope.get(),
    dispatcherProvider = scope.get()
)

private fun Module.declareSliderDefinitions() {
    factory<InterestsSliderUseCase> { createInterestsSliderUseCase(this, it) }
    // Because InterestsManager is a single, it keeps the one InterestsSliderUseCase it received on
    // first creation, even though that use case is declared as a factory.
    single<InterestsManager> { createInterestsManager(this, it) }
}

/**
 * The InterestsRepository resolved here comes from interestDataModule, which this slider module
 * does not include itself.
 */
private fun createInterestsSliderUseCase(
    scope: Scope,
    holder: ParametersHolder
) = InterestsSliderUseCase(
    interestsRepository = scope.get()
)

private fun createInterestsManager(
    scope: Scope,
    holder: ParametersHolder
) = InterestsManager(
    interestsSliderUseCase = scope.get(),
    itemTransformer = scope.get(),
    resourcesProvider = scope.get()
)
