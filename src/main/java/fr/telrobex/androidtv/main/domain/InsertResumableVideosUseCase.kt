/*
 * Copies the connected user's playback positions from the playback repository into the local
 * resumable-video store. It checks the login user first, then fetches the positions on the default
 * dispatcher, maps each one into a ResumableVideo and writes the whole batch in one store call.
 */
package fr.telrobex.androidtv.main.domain

import fr.telrobex.androidtv.resumablevideos.core.ResumableVideoDataStore
import fr.telrobex.androidtv.resumablevideos.data.database.entity.ResumableVideo
import fr.telrobex.common.domain.repositories.LoginRepository
import fr.telrobex.common.domain.repositories.PlaybackVideoRepository
import fr.telrobex.common.provider.DispatcherProvider
import kotlinx.coroutines.withContext

class InsertResumableVideosUseCase(
        private val playbackVideoRepository: PlaybackVideoRepository,
        private val loginRepository: LoginRepository,
        private val videoDataStore: ResumableVideoDataStore,
        dispatcherProvider: DispatcherProvider,
) {

    private val dispatcher = dispatcherProvider.default

    suspend operator fun invoke() {
        // A user who is not connected becomes null here, and a connected user without an id
        // returns below, so neither case reaches the fetch.
        val user = loginRepository
                .getLoginUserAsync()
                .takeIf { it.isConnected }

        // Only a connected user with an id gets its videos synced
        val userId = user?.userId ?: return

        withContext(dispatcher) {
            // A null result becomes an empty list. In each pair, the first element becomes the
            // string videoId and the second becomes progress, while the other fields stay null.
            playbackVideoRepository.getPlaybackVideos(0).orEmpty()
                    .map { data ->
                        ResumableVideo(
                                videoId = data.first.toString(),
                                percentage = null,
                                progress = data.second,
                                duration = null,
                                broadcastBeginDate = null
                        )
                    }
                    .also {
                        // An empty batch skips the store call entirely.
                        if (it.isNotEmpty()) {
                            videoDataStore.addResumableVideos(videos = it)
                        }
                    }
        }
    }
}
