/*
 * Returns the resumable videos to show at a display location, working on the default dispatcher.
 * For the MON_TV location and an SFR-only user the list is empty. Otherwise the data store's
 * videos are loaded, but only when a primary user id exists.
 */
package fr.telrobex.androidtv.player.domain.usecases

import fr.telrobex.androidtv.resumablevideos.core.ResumableVideoDataStore
import fr.telrobex.androidtv.resumablevideos.data.database.entity.ResumableVideo
import fr.telrobex.common.data.interactors.program.UserContextInfoProvider
import fr.telrobex.common.provider.DispatcherProvider
import kotlinx.coroutines.withContext

class GetResumableVideoDisplayUseCase(
    private val resumableVideoDataStore: ResumableVideoDataStore,
    private val userContextInfoProvider: UserContextInfoProvider,
    dispatcherProvider: DispatcherProvider,
) {
    private val defaultDispatcher = dispatcherProvider.default

    suspend fun getResumableVideosForDisplay(
        displayLocation: DisplayLocation
    ): List<ResumableVideo> = withContext(defaultDispatcher) {
        val profileId = userContextInfoProvider.getPrimaryUserId()

        val resumableVideos = if (isSfrOnlyForLocation(displayLocation)) {
            emptyList()
        } else {
            loadResumableVideos(profileId)
        }

        resumableVideos
    }

    // Only the MON_TV location is hidden for SFR-only users.
    private suspend fun isSfrOnlyForLocation(displayLocation: DisplayLocation): Boolean {
        // The && short-circuits, so isSfrOnly() is only queried when the location is MON_TV.
        return displayLocation == DisplayLocation.MON_TV && userContextInfoProvider.isSfrOnly()
    }

    /**
     * The id only gates the load and is not passed to the store; a null id yields an empty list.
     */
    private suspend fun loadResumableVideos(userId: String?): List<ResumableVideo> =
        userId?.let { resumableVideoDataStore.getResumableVideos() }.orEmpty()
}
