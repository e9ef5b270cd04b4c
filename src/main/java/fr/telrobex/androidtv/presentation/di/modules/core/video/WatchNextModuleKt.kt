/*
 * Koin module for Watch Next. It keeps one Room database, and a DAO-backed local store and a
 * provider feed the channel wrapper. Every consumer except the database gets a new instance on
 * each resolution.
 */
package fr.telrobex.androidtv.presentation.di.modules.core.video

import androidx.room.Room
import fr.telrobex.androidtv.watchnext.WatchNextChannelWrapper
import fr.telrobex.androidtv.watchnext.data.WatchNextLocalDataStoreImpl
import fr.telrobex.androidtv.watchnext.data.WatchNextProviderImpl
import fr.telrobex.androidtv.watchnext.data.database.WatchNextDatabase
import fr.telrobex.androidtv.watchnext.domain.WatchNextChannelWrapperImpl
import fr.telrobex.androidtv.watchnext.domain.WatchNextLocalDataStore
import fr.telrobex.androidtv.watchnext.domain.WatchNextProvider
import org.koin.dsl.module

val watchNextModule = module {
    factory<WatchNextProvider> { WatchNextProviderImpl(get()) }
    // Declared as single so there is one database instance, named "WatchNextDataBase", per Koin
    // context. With destructive fallback, a schema version change that has no migration drops and
    // recreates the tables, and stored items are lost.
    single {
        Room.databaseBuilder(
            get(),
            WatchNextDatabase::class.java, "WatchNextDataBase"
        ).fallbackToDestructiveMigration().build()
    }
    // Each store takes its DAO from the one shared database.
    factory<WatchNextLocalDataStore> { WatchNextLocalDataStoreImpl(get<WatchNextDatabase>().watchNextItemDao()) }

    factory<WatchNextChannelWrapper> {
        WatchNextChannelWrapperImpl(
            get<WatchNextLocalDataStore>(),
            get<WatchNextProvider>()
        )
    }
}
