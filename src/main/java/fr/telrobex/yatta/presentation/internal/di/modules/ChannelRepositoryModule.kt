/*
 * Lets Dagger inject the channel API, with each request having the injected Retrofit create a
 * ChannelApiService proxy.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import dagger.Module
import dagger.Provides
import fr.telrobex.common.data.repositories.ChannelApiService
import retrofit2.Retrofit

@Module
class ChannelRepositoryModule {

    @Provides
    fun provideService(retrofit: Retrofit): ChannelApiService = retrofit.create(ChannelApiService::class.java)

}
