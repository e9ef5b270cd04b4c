/*
 * Lets Dagger inject the article API; each injection has the injected Retrofit create a fresh
 * ArticleApiService proxy.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import dagger.Module
import dagger.Provides
import fr.telrobex.common.data.article.ArticleApiService
import retrofit2.Retrofit

@Module
class AllArticlesModule {

    @Provides
    fun provideService(retrofit: Retrofit): ArticleApiService {
        return retrofit.create(ArticleApiService::class.java)
    }

}
