/*
 * Registers the article feature's Koin bindings: a repository built from a Retrofit API service, a
 * platform value and a JSON transformer, two use cases and a UI state mapper that take their
 * dependencies from the graph, and a view model. Every binding is a factory or view model
 * definition, so the module holds no singletons.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import fr.telrobex.common.data.article.ArticleApiService
import fr.telrobex.yatta.data.article.ArticleRepositoryImpl
import fr.telrobex.yatta.domain.article.JsonArticleTransformer
import fr.telrobex.yatta.domain.article.repository.ArticleRepository
import fr.telrobex.yatta.domain.article.usecase.AllArticlesUseCase
import fr.telrobex.yatta.domain.article.usecase.GetArticleUseCase
import fr.telrobex.yatta.presentation.internal.di.modules.koin.core.getPlatform
import fr.telrobex.yatta.presentation.internal.di.modules.koin.getRetrofitProxy
import fr.telrobex.yatta.presentation.presenter.article.ArticleUiStateMapper
import fr.telrobex.yatta.presentation.presenter.article.ArticleViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module

val articleModule = module {
    defineArticleBindings()
}

private fun Module.defineArticleBindings() {
    // A factory builds a fresh repository, and so a fresh API service, each time one is resolved.
    factory<ArticleRepository> { createArticleRepository() }
    factory { GetArticleUseCase(get()) }
    factory { AllArticlesUseCase(get()) }
    factory { ArticleUiStateMapper(get(), get(), get()) }
    // Koin resolves each of the nine get() calls by the constructor's parameter types, so a type
    // bound in no loaded module fails at creation time.
    viewModel { ArticleViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
}

private fun Scope.createArticleRepository(): ArticleRepository {
    val service = getRetrofitProxy().create(ArticleApiService::class.java)
    // The declared type tells get() which binding to resolve.
    val transformer: JsonArticleTransformer = get()
    return ArticleRepositoryImpl(service, getPlatform(), transformer)
}
