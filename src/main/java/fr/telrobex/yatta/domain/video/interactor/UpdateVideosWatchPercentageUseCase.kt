/*
 * Applies locally saved watch progress to the videos found in the given sections, updating them in
 * place and returning only those videos.
 */
package fr.telrobex.yatta.domain.video.interactor

import fr.telrobex.yatta.data.savedcontent.factory.LocalSavedContentDataSource
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.section.Section

class UpdateVideosWatchPercentageUseCase constructor(
        private val localSavedContentDataSource: LocalSavedContentDataSource
){
    suspend fun update(sections: List<Section>): List<Content> {
        val resumableVideos = localSavedContentDataSource.getResumableVideos()
        val videosList : MutableList<Video> = mutableListOf()
        sections.mapNotNull { sect -> sect.contents }.flatten().mapNotNull {
            if(it is Video){
                videosList.add(it)
            }
        }
        videosList.forEach {video ->
            val resumableVideo = resumableVideos.firstOrNull {
                // The first saved entry whose id equals the video id normalised through toInt() is
                // used.
                it.videoId == video.id.toInt().toString()
            }
            resumableVideo?.let{
                // The saved value is scaled by 100 and truncated, so 0.456 gives 45.
                video.percentage = (it.percentage * 100).toInt()
                video.isResumable = true
            }
        }
        // Non-video contents are dropped, and unmatched videos keep their previous percentage and
        // resumable flag.
        return videosList
    }
}
