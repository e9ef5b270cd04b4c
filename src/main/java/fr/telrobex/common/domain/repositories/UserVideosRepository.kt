/*
 * Paged per-user lists by user id and page number: seek videos, bookmarked videos and bookmarked
 * programs, each a nullable content page.
 */
package fr.telrobex.common.domain.repositories

import fr.telrobex.common.domain.Contents

interface UserVideosRepository {
    suspend fun getSeeksVideos(userId: String, numPage: Int): Contents.ContentPage?

    suspend fun getBookmarkVideos(userId: String, numPage: Int): Contents.ContentPage?

    suspend fun getBookmarkPrograms(userId: String, numPage: Int): Contents.ContentPage?
}
