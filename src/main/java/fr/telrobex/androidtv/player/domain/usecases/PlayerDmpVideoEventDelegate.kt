/*
 * Sends player page-tracking events at playback start and end on the IO dispatcher. The start
 * event fetches the content's custom variables and stores them in trackingCustomVariable; live
 * items get none. The end event reuses that stored value, so the start call should come first for
 * the same item. Both paths build a Screen.Player and track it with the user's public id,
 * connection state and marker properties.
 */
package fr.telrobex.androidtv.player.domain.usecases

import fr.telrobex.androidtv.androidtvchannel.data.database.entity.AndroidTvItem
import fr.telrobex.androidtv.common.core.Screen
import fr.telrobex.androidtv.common.core.TrackingRepository
import fr.telrobex.common.domain.repositories.LoginRepository
import fr.telrobex.common.domain.repositories.VideoContentRepository
import fr.telrobex.common.extensions.filterNotNullValues
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.login.core.data.register.local.UserLocalRepository
import fr.telrobex.tracking.models.MarkerPiano
import kotlinx.coroutines.withContext

class PlayerDmpVideoEventDelegate(
    private val videoContentRepository: VideoContentRepository,
    private val trackingRepository: TrackingRepository,
    private val userLocalRepository: UserLocalRepository,
    private val loginRepository: LoginRepository,
    dispatcherProvider: DispatcherProvider
) {

    private val ioDispatcher = dispatcherProvider.io

    /**
     * Holds the value from the latest start event; an end event sent before any start event
     * carries null.
     */
    var trackingCustomVariable: Map<String, String>? = null

    suspend fun sendStartEvent(
        item: AndroidTvItem,
        deeplinkUrl: String?,
        markerPiano: MarkerPiano?
    ) = withContext(ioDispatcher) {
        trackingCustomVariable =
            if (item.isLive) null else videoContentRepository.getContentCustomVariable(
                item.id.toInt()
            )
        // timeSpent is null here; only the end event carries a duration.
        trackPlayerPage(item, deeplinkUrl = deeplinkUrl, markerPiano = markerPiano, timeSpent = null)
    }

    suspend fun sendEndEvent(
        item: AndroidTvItem,
        timeSpent: Long?,
        deeplinkUrl: String?,
        markerPiano: MarkerPiano?
    ) = withContext(ioDispatcher) {
        trackPlayerPage(item, timeSpent, deeplinkUrl, markerPiano)
    }

    private suspend fun trackPlayerPage(
        video: AndroidTvItem,
        timeSpent: Long?,
        deeplinkUrl: String?,
        markerPiano: MarkerPiano?
    ) {
        val profileId = userLocalRepository.getUser()?.publicId
        val loginUser = loginRepository.getLoginUserAsync()
        val screen = Screen.Player(
            video.id.toString(),
            video.episodeTitle ?: video.title,
            video.channel,
            trackingCustomVariable,
            timeSpent,
            video.isLive,
            deeplinkUrl
        )
        trackingRepository.trackPage(
            profileId,
            loginUser.isConnected,
            screen,
            markerPiano?.additionalProperties?.filterNotNullValues() ?: emptyMap()
        )
    }
}
