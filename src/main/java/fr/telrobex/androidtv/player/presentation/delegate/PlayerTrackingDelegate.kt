/*
 * Gathers player analytics data in two steps. First, init loads the page marker for the video and
 * stores the recommendation parameters. Then getTrackingData combines both with the previous-page
 * origin from shared in-memory storage and the current login state into an FtvPianoTrackingData.
 * Both fields are public and mutable. If getTrackingData runs before init, the page, zone,
 * position and content id values are all empty strings.
 */
package fr.telrobex.androidtv.player.presentation.delegate

import fr.telrobex.androidtv.common.core.getZoneForRecommendationSlider
import fr.telrobex.common.domain.repositories.LoginRepository
import fr.telrobex.common.domain.repositories.PlayerReplayPageRepository
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.player.core.init.FtvPianoTrackingData
import fr.telrobex.tracking.PianoInMemorySharedStorage
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.tracking.models.MarkerPianoProperty
import fr.telrobex.tracking.models.PlayerPianoParams
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class PlayerTrackingDelegate(
    private val replayPageRepository: PlayerReplayPageRepository,
    private val loginRepository: LoginRepository,
    dispatcherProvider: DispatcherProvider
) {
    /**
     * Only init switches to this dispatcher; getTrackingData and isUserConnected run on the
     * caller's context.
     */
    private val dispatcher: CoroutineDispatcher = dispatcherProvider.default
    var markerPiano: MarkerPiano? = null
    var pianoParams: PlayerPianoParams? = null

    suspend fun init(recoSubType: String?, recoPosition: Int?, videoId: Long) = withContext(dispatcher) {
        markerPiano = fetchMarkerPiano(videoId)
        // Null inputs become empty strings, and recoPosition 3 becomes "3".
        pianoParams = PlayerPianoParams(
            null,
            recoSubType.orEmpty(),
            recoPosition?.toString().orEmpty(),
            videoId.toString()
        )
    }

    private suspend fun fetchMarkerPiano(videoId: Long): MarkerPiano? {
        // A null page yields no marker.
        val page = replayPageRepository.getPlayerReplayPage(videoId.toString())
        return page?.markerPiano
    }

    suspend fun isUserConnected(): Boolean {
        return loginRepository.getLoginUserAsync().isConnected
    }

    suspend fun getTrackingData(): FtvPianoTrackingData {
        // A missing marker, property map or key gives an empty string here.
        val pageName = markerPiano?.contextualProperties?.get(MarkerPianoProperty.ContextualKeys.PAGE.value).orEmpty()
        val pageType = markerPiano?.contextualProperties?.get(MarkerPianoProperty.ContextualKeys.TYPE_PAGE.value).orEmpty()
        val previousPageOrigin = PianoInMemorySharedStorage.previousPageOrigin
        val previousPageOriginType = PianoInMemorySharedStorage.previousPageOriginType
        // Each call queries the login repository again; the result is not cached.
        val isConnected = isUserConnected()
        val zone = getZoneForRecommendationSlider(pianoParams?.sliderType).orEmpty()
        val position = pianoParams?.position.orEmpty()
        val contentId = pianoParams?.contentId.orEmpty()

        // Arguments are positional, so their order must match the constructor's.
        return FtvPianoTrackingData(
            pageName,
            pageType,
            zone,
            previousPageOrigin,
            previousPageOriginType,
            isConnected,
            position,
            contentId
        )
    }
}
