/*
 * Adapts the Room DAO to the ResumableVideoDataStore contract by forwarding each call unchanged,
 * so threading, conflict handling and change notification all come from the DAO layer.
 */
package fr.telrobex.androidtv.resumablevideos.data

import fr.telrobex.androidtv.resumablevideos.core.ResumableVideoDataStore
import fr.telrobex.androidtv.resumablevideos.data.database.dao.ResumableVideoDao
import fr.telrobex.androidtv.resumablevideos.data.database.entity.ResumableVideo
import kotlinx.coroutines.flow.Flow

internal class ResumableVideoDataStoreImpl(private val resumableVideoDao: ResumableVideoDao) :
    ResumableVideoDataStore {
    /**
     * An entry whose key matches an existing row replaces that row, because the DAO insert uses
     * REPLACE; an empty list writes no rows.
     */
    override suspend fun addResumableVideos(videos: List<ResumableVideo>) {
        resumableVideoDao.insertAllResumableVideos(videos)
    }

    /**
     * Uses the same REPLACE strategy as addResumableVideos, so the two differ only in taking one
     * entity or a list.
     */
    override suspend fun upsertVideo(video: ResumableVideo) {
        resumableVideoDao.upsertVideo(video)
    }

    override suspend fun getResumableVideos(): List<ResumableVideo> {
        return resumableVideoDao.getResumableVideos()
    }

    override fun observeResumableVideos(): Flow<List<ResumableVideo>> {
        return resumableVideoDao.observeResumableVideos()
    }

    override suspend fun getResumableVideo(id: String): ResumableVideo? {
        return resumableVideoDao.getResumableVideo(id)
    }

    /**
     * Deleting an id that has no row is not an error; the DELETE simply affects no rows.
     */
    override suspend fun deleteResumableVideo(id: String) {
        resumableVideoDao.deleteResumableVideo(id)
    }

    override suspend fun deleteResumableVideos() {
        resumableVideoDao.deleteAllResumableVideos()
    }
}
