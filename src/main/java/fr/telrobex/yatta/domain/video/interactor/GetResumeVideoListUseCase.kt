/*
 * Exposes the repository's resumable videos as a suspend use case; invoking the instance returns
 * that list unchanged.
 */
package fr.telrobex.yatta.domain.video.interactor

import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.video.repository.VideoRepository

class GetResumeVideoListUseCase constructor(
        private val videoRepository: VideoRepository
){
    suspend operator fun invoke(): List<Video> {
        return videoRepository.resumableVideos()
    }
}
