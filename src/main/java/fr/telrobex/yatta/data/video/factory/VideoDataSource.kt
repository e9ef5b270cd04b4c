/*
 * Contract for loading video entities for bookmarks and resumable entries, and for sending a
 * player recommendation event whose Boolean result says whether it was accepted.
 */
package fr.telrobex.yatta.data.video.factory

import fr.telrobex.yatta.data.savedcontent.entity.Bookmark
import fr.telrobex.yatta.data.savedcontent.entity.ResumableVideo
import fr.telrobex.yatta.data.video.entity.VideoEntity
import fr.telrobex.yatta.domain.recommendation.PlayerRecoEvent

interface VideoDataSource {
    suspend fun favoriteVideos(bookmarks: List<Bookmark>): List<VideoEntity>
    suspend fun recoEvent(playerRecoEvent: PlayerRecoEvent): Boolean
    suspend fun resumableVideos(resumableVideos: List<ResumableVideo>): List<VideoEntity>
}
