/*
 * Wires the article feature into Koin as three chained modules for the repository, domain and
 * presentation layers. Only articlePresentationModule is public. Loading it pulls in the domain
 * module, which pulls in the repository module, so one entry point resolves the view model's whole
 * dependency chain. Every binding is a factory and yields a fresh instance per request.
 */
package fr.telrobex.androidtv.article.injection

import fr.telrobex.androidtv.article.data.ArticleRepository
import fr.telrobex.androidtv.article.data.ArticleTransformer
import fr.telrobex.androidtv.article.domain.ArticleRepositoryImpl
import fr.telrobex.androidtv.article.domain.ObserveArticlePlaylistsUseCase
import fr.telrobex.androidtv.article.presentation.ArticleCarouselsMapper
import fr.telrobex.androidtv.article.presentation.ArticleUiStateMapper
import fr.telrobex.androidtv.article.presentation.ArticleViewModel
import fr.telrobex.androidtv.article.presentation.QrCodeGeneratorAdapter
import fr.telrobex.androidtv.common.presentation.base.mapper.CardRegularUiStateMapper
import fr.telrobex.androidtv.home.presentation.CarouselsPlaceholderMapper
import fr.telrobex.androidtv.presentation.di.modules.core.getPlatform
import fr.telrobex.androidtv.presentation.di.modules.core.getRetrofitProxy
import fr.telrobex.common.data.article.ArticleApiService
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

private val articleRepositoryModule: Module = module(createdAtStart = false) {
    factory<ArticleRepository> {
        // The factory body reruns on each resolution, so every new repository gets its own newly
        // created ArticleApiService implementation.
        val articleApiService = getRetrofitProxy()
            .create(ArticleApiService::class.java)
        val platform = getPlatform()
        // ArticleTransformer has no binding here, so another loaded module must declare it or
        // resolving ArticleRepository fails at injection time.
        val articleTransformer = get<ArticleTransformer>()
        ArticleRepositoryImpl(
            articleApiService,
            platform,
            articleTransformer,
        )
    }
}

private val articleDomainModule: Module = module(createdAtStart = false) {
    includes(articleRepositoryModule)
    // factoryOf resolves each constructor parameter from the graph with get.
    factoryOf(::ObserveArticlePlaylistsUseCase)
}

val articlePresentationModule: Module = module(createdAtStart = false) {
    includes(articleDomainModule)
    factory<QrCodeGeneratorAdapter> { QrCodeGeneratorAdapter() }
    factory<ArticleCarouselsMapper> {
        ArticleCarouselsMapper(
            get<CardRegularUiStateMapper>(),
            get<CarouselsPlaceholderMapper>(),
        )
    }
    factory<ArticleUiStateMapper> {
        ArticleUiStateMapper(
            get<ArticleCarouselsMapper>(),
        )
    }
    // Koin keeps the view model in its owner's ViewModelStore and resolves its constructor
    // arguments from the graph.
    viewModelOf(::ArticleViewModel)
}
