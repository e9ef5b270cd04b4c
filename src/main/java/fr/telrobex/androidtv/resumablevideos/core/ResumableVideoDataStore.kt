/*
 * Declares the storage contract for resume entries: suspend reads, writes and deletes keyed by a
 * string id, plus a Flow of the whole list. Every suspend member is marked callable from any
 * thread.
 */
package fr.telrobex.androidtv.resumablevideos.core

import androidx.annotation.AnyThread
import fr.telrobex.androidtv.resumablevideos.data.database.entity.ResumableVideo
import kotlinx.coroutines.flow.Flow

interface ResumableVideoDataStore {

    @AnyThread
    suspend fun addResumableVideos(videos: List<ResumableVideo>)

    @AnyThread
    suspend fun upsertVideo(video: ResumableVideo)

    @AnyThread
    suspend fun getResumableVideos(): List<ResumableVideo>

    fun observeResumableVideos(): Flow<List<ResumableVideo>>

    @AnyThread
    suspend fun getResumableVideo(id: String): ResumableVideo?

    @AnyThread
    suspend fun deleteResumableVideo(id: String)

    @AnyThread
    suspend fun deleteResumableVideos()
}
