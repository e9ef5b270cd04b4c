/*
 * Lets Dagger inject the category API by having the injected Retrofit create a CategoryApiService
 * proxy on each request.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import dagger.Module
import dagger.Provides
import fr.telrobex.common.data.repositories.CategoryApiService
import retrofit2.Retrofit

@Module
class CategoryRepositoryModule {

    @Provides
    fun provideService(retrofit: Retrofit): CategoryApiService = retrofit.create(CategoryApiService::class.java)

}
