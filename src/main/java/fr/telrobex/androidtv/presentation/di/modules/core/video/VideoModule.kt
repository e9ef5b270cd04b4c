/*
 * Tells Koin how to build the video layer's repositories, data stores, Room database and use
 * cases. Network repositories wrap Retrofit service proxies made from either the proxy or the
 * transaction Retrofit instance, and most also take the platform value. Locally saved resume data
 * goes through one shared Room database. Every binding except the database is a factory, so each
 * injection builds a new object. Arguments written as get() are resolved by type when the object
 * is requested.
 */
package fr.telrobex.androidtv.presentation.di.modules.core.video

import androidx.room.Room

import fr.telrobex.androidtv.common.domain.usecases.FilterVideosItemUseCase
import fr.telrobex.androidtv.main.domain.InsertResumableVideosUseCase
import fr.telrobex.androidtv.player.core.ResumableVideoRepository
import fr.telrobex.androidtv.player.data.repository.ResumableVideoApiService
import fr.telrobex.androidtv.player.data.repository.ResumableVideoRepositoryImpl
import fr.telrobex.androidtv.player.data.repository.ResumableVideoSavingRepository
import fr.telrobex.androidtv.player.data.repository.UserContextInfoProviderRepository
import fr.telrobex.androidtv.player.domain.usecases.GetResumableVideoDisplayUseCase
import fr.telrobex.androidtv.presentation.di.modules.core.getPlatform
import fr.telrobex.androidtv.presentation.di.modules.core.getRetrofitProxy
import fr.telrobex.androidtv.presentation.di.modules.core.getRetrofitTransaction
import fr.telrobex.androidtv.resumablevideos.core.ResumableVideoDataStore
import fr.telrobex.androidtv.resumablevideos.data.ResumableVideoDataStoreImpl
import fr.telrobex.androidtv.resumablevideos.data.database.ResumableVideoDatabase
import fr.telrobex.common.data.interactors.program.UserContextInfoProvider
import fr.telrobex.common.data.repositories.ContentPageApiService
import fr.telrobex.common.data.repositories.ContentPagePlaybackRepositoryImpl
import fr.telrobex.common.data.repositories.UserVideosApiService
import fr.telrobex.common.data.repositories.UserVideosRepositoryImpl
import fr.telrobex.common.data.repositories.VideoContentApiService
import fr.telrobex.common.data.repositories.VideoContentRepositoryImpl
import fr.telrobex.common.domain.repositories.PlaybackVideoRepository
import fr.telrobex.common.domain.repositories.UserVideosRepository
import fr.telrobex.common.domain.repositories.VideoContentRepository

import org.koin.dsl.bind
import org.koin.dsl.module

import retrofit2.create

val videoModule = module {
    // Playback video
    factory<PlaybackVideoRepository> {
        // A new ContentPageApiService proxy is created on each resolution, and the transformer and
        // providers are looked up by type at that moment.
        ContentPagePlaybackRepositoryImpl(
            api = getRetrofitProxy().create(ContentPageApiService::class.java),
            transformer = get(),
            platform = getPlatform(),
            userContextInfoProvider = get(),
            tokenProvider = get()
        )
    }

    // User videos
    factory<UserVideosRepository> {
        UserVideosRepositoryImpl(
            api =  getRetrofitProxy().create(UserVideosApiService::class.java),
            sectionTransformer = get(),
            platform = getPlatform()
        )
    }

    // Resumable video
    single {
        // Declared as single so the app keeps one database connection; if the schema version
        // changes with no migration, Room drops and recreates the tables, losing saved resume
        // entries rather than failing to open.
        Room.databaseBuilder(
            get(),
            ResumableVideoDatabase::class.java,
            "ResumableVideoDatabase"
        ).fallbackToDestructiveMigration().build()
    }

    factory<ResumableVideoDataStore> {
        // Each data store gets its DAO from that one shared database, so all instances read and
        // write the same tables.
        ResumableVideoDataStoreImpl(get<ResumableVideoDatabase>().resumableVideoDao())
    }

    // The reified create() takes its service type from the binding, so the untyped get() calls in
    // VideoContentRepositoryImpl can resolve it.
    factory<VideoContentApiService> { getRetrofitProxy().create() }

    factory<VideoContentRepository> {
        VideoContentRepositoryImpl(
            get(),
            get(),
            getPlatform(),
            get()
        )
    }

    // Unlike the other services here, this one is created from the transaction Retrofit instance.
    factory<ResumableVideoRepository> {
        ResumableVideoRepositoryImpl(
            getRetrofitTransaction().create(ResumableVideoApiService::class.java),
        )
    }

    factory<ResumableVideoSavingRepository> {
        ResumableVideoSavingRepository(
            get<ResumableVideoRepository>(),
            get<UserContextInfoProviderRepository>(),
            get()
        )
    }

    factory {
        UserContextInfoProviderRepository(
            get(),
            get(),
            get(),
            dispatcherProvider = get()
        )
    } bind UserContextInfoProvider::class

    factory {
        GetResumableVideoDisplayUseCase(
            get(),
            get(),
            get()
        )
    }

    factory {
        FilterVideosItemUseCase(
            get()
        )
    }

    factory {
        InsertResumableVideosUseCase(
            get(),
            get(),
            get(),
            get()
        )
    }
}
