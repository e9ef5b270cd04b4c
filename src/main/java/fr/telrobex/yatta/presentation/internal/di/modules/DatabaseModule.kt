/*
 * Builds one Room database for the app through Koin and hands out its bookmark, resumable-video
 * and like/dislike DAOs, each taken from that one database.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import android.content.Context
import androidx.room.Room
import fr.telrobex.yatta.data.internal.database.YattaDatabase
import org.koin.core.module.Module
import org.koin.dsl.module

val databaseModule = module {

    declareDatabaseDefinitions()
}

private fun Module.declareDatabaseDefinitions() {
    // Only one database is created per Koin container, and a Context must already be registered in
    // Koin or resolving this fails.
    single { createDatabase(context = get()) }
    factory { provideBookmarkDao(get()) }
    factory { provideResumableVideoDao(get()) }
    factory { provideLikeDislikeDao(get()) }
}

/**
 * If the stored schema version has no migration, Room drops and recreates the tables, and the
 * saved rows are lost.
 */
private fun createDatabase(context: Context) =
    Room.databaseBuilder(context, YattaDatabase::class.java, "YattaDatabase")
        .fallbackToDestructiveMigration()
        .build()

private fun provideBookmarkDao(yattaDatabase: YattaDatabase) = yattaDatabase.bookmarkDao()
private fun provideResumableVideoDao(yattaDatabase: YattaDatabase) =
    yattaDatabase.resumableVideoDao()

private fun provideLikeDislikeDao(yattaDatabase: YattaDatabase) =
    yattaDatabase.likeDislikeDao()
