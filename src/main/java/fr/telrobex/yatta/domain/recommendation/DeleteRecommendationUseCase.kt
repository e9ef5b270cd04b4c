/*
 * Removes a video from the current user's recommendations on the IO dispatcher. It first fetches
 * the user to get their public id.
 */
package fr.telrobex.yatta.domain.recommendation

import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.user.repository.UserRepository

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class DeleteRecommendationUseCase(
    private val recommendationRepository: RecommendationRepository,
    private val userRepository: UserRepository,
    dispatcherProvider: DispatcherProvider
) {
    private val ioDispatcher: CoroutineDispatcher = dispatcherProvider.io

    suspend operator fun invoke(video: Video): Boolean = withContext(ioDispatcher) {
        val user = userRepository.getUserInfo()
        // Without a public id no request is made and false is returned; otherwise the video id is
        // converted to Int, then to a string.
        user.publicId?.let { userPublicId ->
            recommendationRepository.deleteRecommendedVideos(
                userPublicId = userPublicId,
                videoId = video.id.toInt().toString()
            )
        } ?: false
    }
}
