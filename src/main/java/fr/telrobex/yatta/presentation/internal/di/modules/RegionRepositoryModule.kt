/*
 * Provides the Retrofit-backed RegionApiService to Dagger.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import dagger.Module
import dagger.Provides
import fr.telrobex.common.data.repositories.RegionApiService
import retrofit2.Retrofit

@Module
class RegionRepositoryModule {

    @Provides
    internal fun provideApiService(retrofit: Retrofit): RegionApiService {
        // Retrofit generates an implementation of the interface that uses the injected instance's
        // configuration.
        return retrofit.create(RegionApiService::class.java)
    }
}
