/*
 * Lets Dagger supply EpgApiService as a Retrofit-generated implementation, built from the Retrofit
 * instance the graph provides.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import dagger.Module
import dagger.Provides

import fr.telrobex.common.data.repositories.EpgApiService

import retrofit2.Retrofit

@Module
class EpgRepositoryModule {
    @Provides
    internal fun provideService(retrofit: Retrofit): EpgApiService =
        retrofit.create(EpgApiService::class.java)
}
