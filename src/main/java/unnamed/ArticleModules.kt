/*
 * Declares the Koin module for the article feature. The repository, use case, holder and mappers
 * are factories, so each get() builds a new instance and resolves its constructor arguments from
 * the Koin graph. The repository is built by a private Scope helper, which creates the Retrofit
 * API service and resolves the transformer.
 */
package unnamed

import fr.telrobex.common.data.article.ArticleApiService
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.scope.Scope
import org.koin.dsl.module

val module = module {
    factory<ArticleRepository> { createArticleRepository() }
    factory { GetArticleUseCase(get(), get()) }
    factory { ArticleRepositoryHolder(get()) }
    factory { ArticleItemMapper(get(), get(), get()) }
    factory { ArticleHeaderMapper(get(), get()) }
    // Unlike the factories above, viewModel ties the instance to the requesting owner's ViewModel
    // lifecycle.
    viewModel {
        ArticleViewModel(
            savedStateHandle = get(),
            getArticleUseCase = get(),
            topBarViewModel = get(),
            sectionItemMapper = get(),
            consentWrapper = get(),
            sendEventUseCase = get(),
            articleHeaderMapper = get(),
            navigator = get(),
            resourceProvider = get()
        )
    }
}

/**
 * Runs as a Scope extension, so get() resolves the transformer from the same graph as the module
 * definitions above.
 */
private fun Scope.createArticleRepository(): ArticleRepository {
    val articleApiService = retrofit().create(ArticleApiService::class.java)
    val articleTransformer: ArticleTransformer = get()
    return ArticleRepositoryImpl(
        articleApiService = articleApiService,
        articleUrlPlatform = getUrlPlatform(),
        articleTransformer = articleTransformer
    )
}
