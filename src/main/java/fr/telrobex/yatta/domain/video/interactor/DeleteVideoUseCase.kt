package fr.telrobex.yatta.domain.video.interactor

import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.savedcontent.repository.SavedContentRepository
import fr.telrobex.yatta.domain.user.repository.UserRepository
import kotlinx.coroutines.withContext

/**
 * Deletes a list of playback videos associated with a given [Video] from the [SavedContentRepository].
 *
 * This use case retrieves user information from the [UserRepository], including
 * the `seekToken` and `uid`, which are required to delete the playback videos.
 *
 * **Location context:**
 * - **Category:** Use Case
 * - **Layer:** `domain`
 */
class DeleteVideoUseCase(
    private val savedContentRepository: SavedContentRepository,
    private val userRepository: UserRepository,
    dispatcherProvider: DispatcherProvider,
) {
    private val ioDispatcher = dispatcherProvider.io

    /**
     * Runs on the IO dispatcher, so callers may invoke it from the main thread.
     */
    suspend operator fun invoke(video: Video): Boolean = withContext(ioDispatcher) {
        val userInfo = userRepository.getUserInfo()
        // A missing seekToken or uid is sent as an empty string instead of aborting the delete.
        savedContentRepository.deletePlaybackVideos(
            videoIds = video.id.toString(),
            userSeekToken = userInfo.seekToken ?: "",
            userId = userInfo.uid ?: ""
        )
    }
}
