/*
 * Rebuilds or wipes cached user data whenever the login state flips. On the default dispatcher,
 * each event from the repository is reduced to whether its current state is AUTHENTICATED, with a
 * null event counting as false, and that Boolean drives handleLoginState. Every handled state
 * clears the home cache first. Logout then unsets the public id and deletes tables, while login
 * sets the public id, syncs likes and resumable videos, and resets the wall-login redirect time.
 */
package fr.telrobex.androidtv.main.domain

import fr.telrobex.androidtv.cmp.domain.UpdateRedirectTimeToWallLoginAfterCmpUseCase
import fr.telrobex.common.domain.DeleteTableUseCase
import fr.telrobex.common.domain.InsertLikeDislikeUseCase
import fr.telrobex.common.domain.repositories.HomeRepository
import fr.telrobex.common.extensions.distinctMapUntilChanged
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.login.core.data.event.EventState
import fr.telrobex.login.core.data.register.local.EventRepository
import kotlinx.coroutines.withContext

/**
 * Observe the user login state to refresh cached data
 */
class ObserveLoginStateUseCase(
        private val homeRepository: HomeRepository,
        private val deleteTableUseCase: DeleteTableUseCase,
        private val insertLikeDislikeUseCase: InsertLikeDislikeUseCase,
        private val insertResumableVideosUseCase: InsertResumableVideosUseCase,
        private val setPublicIdUseCase: SetPublicIdUseCase,
        private val unsetPublicIdUseCase: UnsetPublicIdUseCase,
        private val eventRepository: EventRepository,
        private val updateRedirectTimeUseCase: UpdateRedirectTimeToWallLoginAfterCmpUseCase,
        private val dispatcherProvider: DispatcherProvider,
) {

    private val dispatcher = dispatcherProvider.default

    suspend operator fun invoke() {

        withContext(dispatcher) {
            // collect suspends until the events flow completes, so invoke returns only after that.
            eventRepository.events
                    .distinctMapUntilChanged { events ->
                        events?.currentState == EventState.AUTHENTICATED
                    }
                    .collect { isAuthenticated ->
                        handleLoginState(isAuthenticated)
                    }
        }

    }

    private suspend fun handleLoginState(isAuthenticated: Boolean) {
        homeRepository.clearCache()

        if (!isAuthenticated) {
            // After user unlogged: unset publicId, wipe all data
            unsetPublicIdUseCase.invoke()
            deleteTableUseCase()
        } else {
            // After user logged: set publicID, sync likes and last played videos
            setPublicIdUseCase.invoke()
            // These steps run one after another inside the collector, so a slow sync delays
            // handling of the next state.
            insertLikeDislikeUseCase()
            insertResumableVideosUseCase()
            updateRedirectTimeUseCase.reset()
        }
    }
}
