/*
 * Deletes a video's saved playback entries on the IO dispatcher, using the user and profile ids
 * from the stored form state.
 */
package unnamed

import kotlinx.coroutines.withContext

class DeleteVideoUseCase(
    private val savedContentRepository: RecommendationDataSource,
    private val userRepository: UserRepository,
    dispatcherProvider: DispatcherProvider
) {

    private val dispatcher = dispatcherProvider.io

    suspend operator fun invoke(video: Video): Boolean =
        withContext(dispatcher) {
            val formState = userRepository.getFormState()
            // A missing user id or profile id is passed as an empty string, not rejected. The
            // Boolean result comes straight from the repository.
            savedContentRepository.deletePlaybackVideos(
                video.id.toString(),
                formState.userId ?: "",
                formState.profileId ?: "",
            )
        }
}
