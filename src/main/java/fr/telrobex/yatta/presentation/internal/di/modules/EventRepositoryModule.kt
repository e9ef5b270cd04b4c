/*
 * Lets Dagger supply EventApiService as a Retrofit-generated implementation of the interface,
 * created from the graph's Retrofit instance.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import dagger.Module
import dagger.Provides

import fr.telrobex.common.data.repositories.EventApiService

import retrofit2.Retrofit

@Module
class EventRepositoryModule {
    @Provides
    fun provideService(retrofit: Retrofit): EventApiService {
        return retrofit.create(EventApiService::class.java)
    }
}
