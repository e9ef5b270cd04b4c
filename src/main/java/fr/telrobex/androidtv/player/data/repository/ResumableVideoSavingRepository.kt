/*
 * Saves one resumable video for every user id that the context provider returns for saving, on the
 * default dispatcher.
 */
package fr.telrobex.androidtv.player.data.repository

import fr.telrobex.androidtv.player.core.ResumableVideoRepository
import fr.telrobex.androidtv.resumablevideos.data.database.entity.ResumableVideo
import fr.telrobex.common.provider.DispatcherProvider
import kotlinx.coroutines.withContext

class ResumableVideoSavingRepository(
    private val resumableVideoRepository: ResumableVideoRepository,
    private val userContextProviderRepository: UserContextInfoProviderRepository,
    dispatcherProvider: DispatcherProvider,
) {

    private val ioDispatcher = dispatcherProvider.default

    suspend fun saveResumableVideo(resumableVideo: ResumableVideo) {
        withContext(ioDispatcher) {
            // Calls run one after another in list order, and an empty list saves nothing.
            userContextProviderRepository.getUserIdsForSaving().forEach {
                resumableVideoRepository.setResumableVideo(resumableVideo, it)
            }
        }
    }
}
