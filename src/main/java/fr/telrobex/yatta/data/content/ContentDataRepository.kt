/*
 * Builds the headline list for the domain layer. It takes broadcast entities from the cloud
 * datastore, maps each one to a domain Content and drops videos that are not available. It then
 * zips that list with the saved playback videos so that resume data can be attached. Both sources
 * must emit before the suspend call returns.
 */
package fr.telrobex.yatta.data.content

import androidx.annotation.VisibleForTesting
import fr.telrobex.yatta.data.savedcontent.entity.ResumableVideo
import fr.telrobex.yatta.data.content.factory.CloudContentDatastore
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.content.mapper.ContentEntityDataMapper
import fr.telrobex.yatta.domain.content.repository.ContentRepository
import fr.telrobex.yatta.domain.savedcontent.repository.SavedContentRepository
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.video.mapper.VideoEntityDataMapper
import io.reactivex.Observable
import kotlinx.coroutines.rx2.awaitSingle
import kotlinx.coroutines.rx2.rxSingle

class ContentDataRepository (
    private val savedContentRepository: SavedContentRepository,
    private val cloudContentDatastore : CloudContentDatastore,
    private val contentEntityDataMapper: ContentEntityDataMapper,
    private val videoEntityDataMapper: VideoEntityDataMapper
) : ContentRepository {

    /**
     * toList gathers every mapped item into one list, so the zip emits once and awaitSingle
     * returns it. An error from the cloud request or from playbackVideos surfaces here as an
     * exception.
     */
    override suspend fun headlines(headlinesId: Int): List<Content>? {
        return cloudContentDatastore.headlines(headlinesId)
            .flatMap { Observable.fromIterable(it) }
            .map { contentEntityDataMapper.transform(it) }
            .filter { isNotVideoOrIsAvailableVideo(it) }
            .toList()
            .toObservable()
            .zipWith(rxSingle { savedContentRepository.playbackVideos(false) }.toObservable(), { contents, resumableVideos ->
                contents.forEach { addResumableFields(it, resumableVideos) }
                // The list returned is the same one, after addResumableFields has run on each
                // element.
                contents
            }).awaitSingle()
    }

    @VisibleForTesting
    fun isNotVideoOrIsAvailableVideo(content: Content): Boolean {
        // Non-video content always passes. A Video passes only when isAvailable is true.
        return content !is Video || content.isAvailable
    }

    @VisibleForTesting
    fun addResumableFields(content: Content, resumableVideos: List<ResumableVideo>) {
        // This check repeats the filter, so every item coming from headlines already passes it.
        if (content is Video && content.isAvailable) {
            videoEntityDataMapper.addResumableFields(content, resumableVideos)
        }
    }
}
