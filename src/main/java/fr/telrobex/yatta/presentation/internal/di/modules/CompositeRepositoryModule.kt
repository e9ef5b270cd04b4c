/*
 * Dagger module that supplies the composite API as a Retrofit-generated implementation, built from
 * the Retrofit instance in the graph.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import dagger.Module
import dagger.Provides

import fr.telrobex.common.data.repositories.CompositeApiService

import retrofit2.Retrofit

@Module
class CompositeRepositoryModule {
    @Provides
    fun provideService(retrofit: Retrofit): CompositeApiService =
        retrofit.create(CompositeApiService::class.java)
}
