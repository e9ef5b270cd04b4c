/*
 * Koin module wiring the bookmark repository to its Retrofit API service and building the
 * like/dislike use case, whose constructor argument Koin resolves with get().
 */
package fr.telrobex.androidtv.common.injection

import fr.telrobex.androidtv.bookmark.BookmarkRepository
import fr.telrobex.androidtv.bookmark.data.BookmarkApiService
import fr.telrobex.androidtv.bookmark.data.BookmarkRepositoryImpl
import fr.telrobex.androidtv.presentation.di.modules.core.getRetrofitTransaction
import fr.telrobex.common.domain.AddLikeDislikeUseCase
import org.koin.dsl.module

val bookMarkModule = module {

    //REPOSITORIES
    factory<BookmarkRepository> {
        // As a factory, each injection calls getRetrofitTransaction() again and creates a fresh
        // service proxy and repository.
        val service = getRetrofitTransaction().create(BookmarkApiService::class.java)
        BookmarkRepositoryImpl(service)
    }

    //USECASES
    factory { AddLikeDislikeUseCase(get()) }

}
