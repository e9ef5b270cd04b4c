/*
 * Declares the Retrofit endpoints that add, delete and list a user's bookmarks within a category,
 * each returning Either so that failures come back as values. The placeholder names in @Path come
 * from constants in BookmarkRepositoryImpl, so each one must match a brace name in its URL.
 */
package fr.telrobex.androidtv.bookmark.data

import fr.telrobex.androidtv.bookmark.model.Bookmark
import fr.telrobex.common.domain.models.Either
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

interface BookmarkApiService {
    /**
     * The leading slash makes Retrofit resolve this path from the host root and ignore any path in
     * the base URL, unlike the two endpoints below.
     */
    @PUT("/bookmarks/{user_id}/{category}")
    suspend fun addToBookmark(
        @Path(BookmarkRepositoryImpl.PATH_USER_ID) userId: String,
        @Path(BookmarkRepositoryImpl.PATH_CATEGORY) category: String,
        @Body bookmark: Bookmark,
    ): Either<Unit>

    /**
     * Removes a single bookmark, identified by content_id within that user's category.
     */
    @DELETE("bookmarks/{user_id}/{category}/{content_id}")
    suspend fun deleteBookmark(
        @Path(BookmarkRepositoryImpl.PATH_USER_ID) userId: String,
        @Path(BookmarkRepositoryImpl.PATH_CATEGORY) category: String,
        @Path(BookmarkRepositoryImpl.PATH_CONTENT_ID) contentId: String,
    ): Either<Unit>

    @GET("bookmarks/{user_id}/{category}")
    suspend fun getBookmarks(
        @Path(BookmarkRepositoryImpl.PATH_USER_ID) userId: String,
        @Path(BookmarkRepositoryImpl.PATH_CATEGORY) category: String,
    ): Either<List<Bookmark>>
}
