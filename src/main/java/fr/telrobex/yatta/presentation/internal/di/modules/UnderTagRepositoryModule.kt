/*
 * Supplies the tag page API service to Dagger, created from the injected Retrofit instance. Its
 * type is inferred from retrofit.create.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import dagger.Module
import dagger.Provides

import fr.telrobex.common.data.repositories.TagPageApiService

import retrofit2.Retrofit

@Module
class UnderTagRepositoryModule {

    @Provides
    fun providesService(retrofit: Retrofit) =
            retrofit.create(TagPageApiService::class.java)

}
