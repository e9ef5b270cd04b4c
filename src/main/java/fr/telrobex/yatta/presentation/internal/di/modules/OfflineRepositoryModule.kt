package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.room.Room

import fr.telrobex.player.offline.FtvOffline
import fr.telrobex.player.offline.FtvOfflineManager
import fr.telrobex.yatta.data.internal.database.YattaDatabaseOffline
import fr.telrobex.yatta.data.offline.PlayerConsentWrapper
import fr.telrobex.yatta.data.offline.VideoOfflineRepositoryImpl
import fr.telrobex.yatta.domain.offline.mapper.VideoOfflineEntityDataMapper
import fr.telrobex.yatta.domain.offline.repository.VideoOfflineRepository
import fr.telrobex.yatta.presentation.view.activity.StartActivity

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val offlineDataModule = module {

    single {
        // As a single, this runs the builder once and the instance is shared. Multi-instance invalidation
        // keeps other instances on the same file notified of each other's writes. The destructive fallback drops
        // and recreates the tables when no migration exists, losing stored offline rows.
        Room.databaseBuilder(
            get(),
            YattaDatabaseOffline::class.java, "YattaDatabaseOffline"
        )
            .enableMultiInstanceInvalidation()
            .fallbackToDestructiveMigration()
            .build()
    }

    // One manager is shared, so the options below apply to every caller.
    single<FtvOfflineManager> {
        FtvOffline.with(get()).apply {
            setWifiOnly(false)
            pendingIntentClass = StartActivity::class.java
        }
    }

    factory { VideoOfflineEntityDataMapper(get()) }

    // The DAO comes from the shared database instance above.
    factory { get<YattaDatabaseOffline>().videoOfflineDao() }

    factory { PlayerConsentWrapper(androidContext(), get()) }

    factory<VideoOfflineRepository> {
        VideoOfflineRepositoryImpl(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
}
