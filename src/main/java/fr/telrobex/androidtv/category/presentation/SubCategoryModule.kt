/*
 * Declares the Koin module for the subcategory screen. A single CacheHandler is registered under
 * the CacheQualifier name. The repository factory looks it up by that same name, so every
 * repository instance shares one cache. The mapper, use case and repository are factories, rebuilt
 * on each request.
 */
package fr.telrobex.androidtv.category.presentation

import fr.telrobex.androidtv.category.domain.ObserveSubCategoryPageUseCase
import fr.telrobex.androidtv.presentation.di.modules.core.getPlatform
import fr.telrobex.androidtv.presentation.di.modules.core.getRetrofitProxy
import fr.telrobex.common.data.helper.CacheExpirationHelper
import fr.telrobex.common.data.helper.CacheHandler
import fr.telrobex.common.data.repositories.subcategory.SubcategoryPageLocalDataSource
import fr.telrobex.common.data.repositories.subcategory.SubcategoryPageRepositoryImpl
import fr.telrobex.common.domain.repositories.SubcategoryPageRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.dsl.factoryOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import unnamed.CacheQualifier

val subCategoryPresentationModule = module {

    // The qualifier keeps this handler apart from any unqualified CacheHandler binding. It is
    // built once, together with its own SubcategoryPageLocalDataSource.
    single(named<CacheQualifier>()) {
        CacheHandler(
            dispatcherProvider = get(),
            timeProvider = get(),
            cacheExpirationHelper = CacheExpirationHelper(get()),
            localDataSource = SubcategoryPageLocalDataSource()
        )
    }

    // SubCategoryCarouselsMapper
    factory {
        SubCategoryCarouselsMapper(
            cardPosterUiStateMapper = get(),
            cardRegularUiStateMapper = get(),
            carouselsPlaceholderMapper = get(),
        )
    }

    // ObserveSubCategoryPageUseCase
    factoryOf(::ObserveSubCategoryPageUseCase)

    // Bound to the interface type, so callers asking for SubcategoryPageRepository get this
    // implementation. It also creates a Retrofit service through getRetrofitProxy().
    factory<SubcategoryPageRepository> {
        SubcategoryPageRepositoryImpl(
            subcategoryApiService = getRetrofitProxy().create(
                SubcategoryPageRepositoryImpl.SubcategoryApiService::class.java
            ),
            jsonPageTransformer = get(),
            platform = getPlatform(),
            cacheHandler = get(named<CacheQualifier>())
        )
    }

    // Dependencies not declared in this module must come from other loaded modules, or resolution
    // fails when the view model is created.
    viewModel {
        SubCategoryViewModel(
            subCategoryCarouselsMapper = get(),
            observeSubCategoryPageUseCase = get(),
            getCategoryTypeUseCase = get(),
            savedStateHandle = get(),
            navigator = get(),
            userLocalRepository = get(),
            loginRepository = get(),
            trackingRepository = get(),
            navigatorItemsWrapper = get(),
        )
    }
}
