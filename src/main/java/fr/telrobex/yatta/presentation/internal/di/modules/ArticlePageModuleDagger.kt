/*
 * Supplies the article page's graph with its article id, an ArticleApiService made on the graph's
 * Retrofit, and an ArticlePageViewModel kept by the fragment. The view model comes from the
 * fragment's ViewModelStore, so the factory runs only when the store has none yet.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import fr.telrobex.common.data.article.ArticleApiService
import fr.telrobex.yatta.presentation.presenter.article.ArticlePageViewModel
import retrofit2.Retrofit

/**
 * Dagger module of a phone View page; ArticlePageModule.kt holds the Koin
 * module of this name.
 */
@Module
class ArticlePageModule(private val fragment: Fragment, private val articleId: String) {

    @Provides
    fun providesArticleID(): String = articleId

    @Provides
    fun provideService(retrofit: Retrofit): ArticleApiService = retrofit.create(ArticleApiService::class.java)

    @Provides
    fun provideViewModel(factory: ArticlePageViewModelFactory): ArticlePageViewModel =
        ViewModelProvider(fragment, factory)[ArticlePageViewModel::class.java]
}
