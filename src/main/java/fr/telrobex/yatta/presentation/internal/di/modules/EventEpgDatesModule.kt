/*
 * Lets Dagger supply EventEpgDatesApiService as an implementation that Retrofit generates from the
 * interface, using the graph's Retrofit instance.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import dagger.Module
import dagger.Provides

import fr.telrobex.common.data.repositories.EventEpgDatesApiService

import retrofit2.Retrofit

@Module
class EventEpgDatesModule {

    @Provides
    fun provideService(retrofit: Retrofit): EventEpgDatesApiService =
        retrofit.create(EventEpgDatesApiService::class.java)
}
