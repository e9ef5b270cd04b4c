/*
 * Contract for storing and deleting resumable video entries, with each call scoped by a user id.
 */
package fr.telrobex.androidtv.player.core

import fr.telrobex.androidtv.resumablevideos.data.database.entity.ResumableVideo

interface ResumableVideoRepository {

    suspend fun deleteResumableVideo(id: String, userId: String)

    suspend fun setResumableVideo(resumableVideo: ResumableVideo, userId: String)
}
