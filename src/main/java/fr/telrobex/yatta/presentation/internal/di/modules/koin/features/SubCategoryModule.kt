/*
 * Registers the sub-category page feature in Koin, from a cache up to the screen's view model. One
 * cache handler is shared for the life of the Koin context. The repository, use case, carousel
 * mapper and view model are rebuilt whenever they are requested. Data flows from the Retrofit
 * service through the repository, which caches via the shared handler, then the use case, then the
 * view model. Types not declared here are resolved from the rest of the Koin graph only when an
 * instance is first built.
 */
package fr.telrobex.yatta.presentation.internal.di.modules.koin.features

import fr.telrobex.common.data.helper.CacheExpirationHelper
import fr.telrobex.common.data.helper.CacheHandler
import fr.telrobex.common.data.repositories.category.CategoryPageLocalDataSource
import fr.telrobex.common.data.repositories.subcategory.SubcategoryPageRepositoryImpl
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.yatta.domain.subcategory.SubCategoryUseCase
import fr.telrobex.yatta.navigation.NavigatorTypeSafe
import fr.telrobex.yatta.presentation.delegate.DownloadActionDelegate
import fr.telrobex.yatta.presentation.internal.di.modules.koin.core.getPlatform
import fr.telrobex.yatta.presentation.internal.di.modules.koin.getRetrofitProxy
import fr.telrobex.yatta.presentation.newui.TopBarProvider
import fr.telrobex.yatta.presentation.presenter.subcategory.SubCategoryCarouselMapper
import fr.telrobex.yatta.presentation.presenter.subcategory.SubCategoryViewModel
import fr.telrobex.yatta.presentation.utils.ResourcesProvider
import fr.telrobex.yatta.presentation.view.fragment.player.mapper.DownloadStateMapper
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/** Names the cache handler of sub-category pages. */
class SubCategoryCacheQualifier

val subCategoryModule = module {
    registerDefinitions()
}

/**
 * An extension on Module, so every definition below is added to whichever module runs it, here
 * subCategoryModule.
 */
private fun Module.registerDefinitions() {
    // A single instance keyed by SubCategoryCacheQualifier, so every repository resolved below shares
    // one cache and one CategoryPageLocalDataSource for the life of the Koin context. The
    // repository has to request it with this same qualifier, or it won't resolve.
    single(named<SubCategoryCacheQualifier>()) {
        // CacheExpirationHelper and CategoryPageLocalDataSource are constructed directly rather
        // than resolved, so nothing outside this handler gets hold of them.
        CacheHandler(
            get<DispatcherProvider>(),
            get<fr.telrobex.common.provider.TimeProvider>(),
            CacheExpirationHelper(get<fr.telrobex.common.provider.TimeProvider>()),
            CategoryPageLocalDataSource()
        )
    }

    // A factory builds a new repository and a new Retrofit service on each request. Cached pages
    // still persist across instances because every repository is handed the same cache handler.
    factory<fr.telrobex.common.domain.repositories.SubcategoryPageRepository> {
        // The plain get with a qualifier infers its type from this constructor parameter, so it
        // resolves the CacheHandler single declared above.
        SubcategoryPageRepositoryImpl(
            getRetrofitProxy().create(SubcategoryPageRepositoryImpl.SubcategoryApiService::class.java),
            get<fr.telrobex.common.data.transformers.JsonPageTransformer>(),
            getPlatform(),
            get(named<SubCategoryCacheQualifier>())
        )
    }

    // A new use case is created per injection, each pulling a fresh repository from the factory
    // above.
    factory {
        SubCategoryUseCase(
            get<fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer>(),
            get<fr.telrobex.common.domain.repositories.SubcategoryPageRepository>(),
            get<DispatcherProvider>()
        )
    }

    factory {
        SubCategoryCarouselMapper(
            get<fr.telrobex.yatta.presentation.common.mapper.CardPosterUiStateMapper>(),
            get<fr.telrobex.yatta.presentation.presenter.mapper.CardUiStateMapper>(),
            get<fr.telrobex.yatta.presentation.presenter.mapper.CardHorizontalUiStateMapper>(),
            get<ResourcesProvider>()
        )
    }

    // The view model is scoped to its Android owner, so it survives configuration changes while
    // the factories beneath it are resolved only once at creation.
    viewModel {
        // Arguments are positional, so their order has to follow the SubCategoryViewModel
        // constructor.
        SubCategoryViewModel(
            get<SubCategoryUseCase>(),
            get<SubCategoryCarouselMapper>(),
            get<NavigatorTypeSafe>(),
            get<TopBarProvider>(),
            get<fr.telrobex.yatta.data.tracking.InterstitialScreenTracker>(),
            get<androidx.lifecycle.SavedStateHandle>(),
            get<fr.telrobex.yatta.domain.category.mapper.CategoryTypeMapper>(),
            get<DownloadActionDelegate>(),
            get<DownloadStateMapper>(),
            get<fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase>(),
            get<ResourcesProvider>(),
            get<DispatcherProvider>()
        )
    }
}
