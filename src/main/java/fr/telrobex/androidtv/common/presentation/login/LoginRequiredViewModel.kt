/*
 * Sends tracking events for the login-required pop-in shown in the player: one screen view when it
 * appears and one click event for each button. Every tracking method launches in viewModelScope on
 * the IO dispatcher and does nothing when no marker is held. The marker is read once from the
 * cache repository at construction, and tests can replace it through setMarker. The display path
 * sends a Piano screen event and also records a page view built from the marker's own properties.
 */
package fr.telrobex.androidtv.common.presentation.login

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fr.telrobex.androidtv.common.core.MarkerCacheRepository
import fr.telrobex.androidtv.common.core.Screen
import fr.telrobex.androidtv.common.core.TrackingRepository
import fr.telrobex.common.extensions.filterNotNullValues
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.tracking.models.AdditionalPropertiesKeys
import fr.telrobex.tracking.models.EventWithMarkerAndProperties
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.tracking.models.PianoEventKeys
import fr.telrobex.tracking.models.PianoLoginEventKeys
import kotlinx.coroutines.launch

class LoginRequiredViewModel(
    private val trackingRepository: TrackingRepository,
    markerCacheRepository: MarkerCacheRepository,
    dispatcherProvider: DispatcherProvider
) : ViewModel() {
    private val ioDispatcher = dispatcherProvider.io

    /**
     * Read from the cache only once, so later changes to the cache are not seen here, and only
     * setMarker replaces it. While it is null, every tracking method returns without sending
     * anything.
     */
    private var marker: MarkerPiano? = markerCacheRepository.markerPiano

    fun trackPopInLogin(advertisingId: String, feature: String?) = viewModelScope.launch(ioDispatcher) {
        // Copying the mutable field into a local lets the null check hold for the rest of the
        // coroutine, since a var property cannot be smart-cast.
        val marker = marker ?: return@launch
        // The feature may be null, and that null value is kept in the map handed to the event.
        val additionalProperties = mapOf(Pair(AdditionalPropertiesKeys.FEATURE.value, feature))

        val event = EventWithMarkerAndProperties.Default(
            event = PianoEventKeys.SCREEN.value,
            pianoFrontAdditionalProperties = additionalProperties,
            markerPiano = marker
        )
        trackingRepository.sendPianoEvent(event)

        // The page view uses the marker's properties rather than the feature map: null values are
        // dropped, and a missing map becomes an empty one.
        val pageAdditionalProperty = marker.additionalProperties
        trackingRepository.trackPage(
            publicId = advertisingId,
            userIsConnected = false,
            screen = Screen.LoginRequiredPopInPlayer,
            additionalProperties = pageAdditionalProperty?.filterNotNullValues() ?: emptyMap()
        )
    }

    fun trackSignInClick() = viewModelScope.launch(ioDispatcher) {
        // The feature is tagged as the login pop-in and the click as sign-in. The sign-up and
        // connect-later trackers below differ only in that click key.
        marker?.let { marker ->
            val additionalProperties = buildPianoAdditionalProperty(mapOf(
                Pair(AdditionalPropertiesKeys.FEATURE.value, AdditionalPropertiesKeys.POPIN_LOGIN.value),
                Pair(AdditionalPropertiesKeys.CLICK.value, PianoLoginEventKeys.SIGN_IN.value)))

            val event = EventWithMarkerAndProperties.Default(
                event = PianoEventKeys.CLICK.value,
                pianoFrontAdditionalProperties = additionalProperties,
                markerPiano = marker
            )
            trackingRepository.sendPianoEvent(event)
        }
    }

    fun trackSignUpClick() = viewModelScope.launch(ioDispatcher) {
        marker?.let { marker ->
            val additionalProperties = buildPianoAdditionalProperty(mapOf(
                Pair(AdditionalPropertiesKeys.FEATURE.value, AdditionalPropertiesKeys.POPIN_LOGIN.value),
                Pair(AdditionalPropertiesKeys.CLICK.value, PianoLoginEventKeys.SIGN_UP.value)))

            val event = EventWithMarkerAndProperties.Default(
                event = PianoEventKeys.CLICK.value,
                pianoFrontAdditionalProperties = additionalProperties,
                markerPiano = marker
            )
            trackingRepository.sendPianoEvent(event)
        }
    }

    fun trackSignUpInLaterClick() = viewModelScope.launch(ioDispatcher) {
        marker?.let { marker ->
            val additionalProperties = buildPianoAdditionalProperty(mapOf(
                Pair(AdditionalPropertiesKeys.FEATURE.value, AdditionalPropertiesKeys.POPIN_LOGIN.value),
                Pair(AdditionalPropertiesKeys.CLICK.value, PianoLoginEventKeys.CONNECT_LATER.value)))

            val event = EventWithMarkerAndProperties.Default(
                event = PianoEventKeys.CLICK.value,
                pianoFrontAdditionalProperties = additionalProperties,
                markerPiano = marker
            )
            trackingRepository.sendPianoEvent(event)
        }
    }

    /**
     * Returns the map unchanged, and each click tracker passes its properties through it.
     */
    @VisibleForTesting
    fun buildPianoAdditionalProperty(map: Map<String, String>): Map<String, String> = map

    /**
     * Replaces the marker used by calls made after this point. Passing null stops all tracking
     * events.
     */
    @VisibleForTesting
    fun setMarker(marker: MarkerPiano?) {
        this.marker = marker
    }
}
