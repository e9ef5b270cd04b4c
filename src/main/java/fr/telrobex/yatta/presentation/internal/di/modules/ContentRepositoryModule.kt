/*
 * Dagger module that supplies the video content API as an implementation generated by Retrofit
 * from the Retrofit instance in the graph.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import dagger.Module
import dagger.Provides

import fr.telrobex.common.data.repositories.VideoContentApiService

import retrofit2.Retrofit

@Module
class ContentRepositoryModule {

    @Provides
    fun provideVideoContentService(retrofit: Retrofit): VideoContentApiService = retrofit.create(VideoContentApiService::class.java)

}
