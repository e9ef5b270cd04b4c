/*
 * Koin module that wires local storage: one shared Room database, DAOs taken from it whenever they
 * are requested, and two local data stores kept as singletons and exposed under their interfaces.
 */
package fr.telrobex.androidtv.presentation.di.modules.core

import androidx.room.Room

import fr.telrobex.androidtv.androidtvchannel.core.LocalAndroidTvItemDataStore
import fr.telrobex.androidtv.androidtvchannel.core.LocalChannelDataStore
import fr.telrobex.androidtv.androidtvchannel.data.AndroidTVChannelDatabase
import fr.telrobex.androidtv.androidtvchannel.data.LocalAndroidTvItemDataStoreImpl
import fr.telrobex.androidtv.androidtvchannel.data.LocalChannelDataStoreImpl

import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

private val db = "AndroidTVChannelDatabase"

val databaseModule = module {
    // Built once per Koin container, with get() supplying the context; with destructive fallback,
    // a schema version change that has no migration drops and recreates the database, so stored
    // rows are lost.
    single {
        Room.databaseBuilder(get(), AndroidTVChannelDatabase::class.java, db)
            .fallbackToDestructiveMigration()
            .build()
    }

    // A factory, so each injection asks the singleton database for its DAO again instead of Koin
    // caching one.
    factory {
        val db = get<AndroidTVChannelDatabase>()
        db.androidTvItemDao()
    }
    factory {
        val db = get<AndroidTVChannelDatabase>()
        db.androidTvChannelDao()
    }
    factory {
        val db = get<AndroidTVChannelDatabase>()
        db.likeDislikeDao()
    }
    single<LocalChannelDataStore> { LocalChannelDataStoreImpl(get(), get()) }
    // Constructor arguments are resolved by type, and bind lets callers request this singleton as
    // LocalAndroidTvItemDataStore.
    singleOf(::LocalAndroidTvItemDataStoreImpl) bind LocalAndroidTvItemDataStore::class
}
