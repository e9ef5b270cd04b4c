/*
 * Turns a download tracking key into the properties sent with click or screen events, and returns
 * null for a null or unhandled key.
 */
package fr.telrobex.yatta.presentation.presenter

import fr.telrobex.tracking.models.AdditionalPropertiesKeys
import fr.telrobex.tracking.models.AdditionalPropertiesKeys.*

class DownloadTrackingHelper {

    // The feature entry holds the event's own value and the click entry holds a shared action, so
    // DOWNLOAD_DELETE and DELETE_MY_VIDEO both report DELETE.
    fun getPropertiesForClick(pianoEvent: AdditionalPropertiesKeys?): Map<String, String>? =
        when (pianoEvent) {
            DOWNLOAD_DELETE -> mapOf(FEATURE.value to DOWNLOAD_DELETE.value, CLICK.value to DELETE.value)
            DOWNLOAD_RETRY -> mapOf(FEATURE.value to DOWNLOAD_RETRY.value, CLICK.value to RETRY.value)
            DELETE_MY_VIDEO -> mapOf(FEATURE.value to DELETE_MY_VIDEO.value, CLICK.value to DELETE.value)
            RECOMMENDATION_DELETE -> mapOf(FEATURE.value to RECOMMENDATION_DELETE.value, CLICK.value to RECOMMENDATION_DELETE.value)
            else -> null
        }

    // Screen maps carry only the feature entry, and the success and failure events appear here but
    // not among the clicks.
    fun getPropertiesForScreen(pianoEvent: AdditionalPropertiesKeys?): Map<String, String>? =
        when (pianoEvent) {
            // A match here proves pianoEvent is non-null, so its value is read directly.
            DOWNLOAD_DELETE,
            DOWNLOAD_RETRY,
            DELETE_MY_VIDEO,
            RECOMMENDATION_DELETE,
            DOWNLOAD_FAILURE,
            DOWNLOAD_SUCCESS -> mapOf(FEATURE.value to pianoEvent.value)
            else -> null
        }

}
