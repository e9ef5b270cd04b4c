package fr.telrobex.player.webservice.model.mediatailor

/**
 * Answer of a MediaTailor session start: the manifest to play and the tracking path to poll.
 */
data class MediaTailorInitResponse(
    val manifestUrl: String?,
    val trackingUrl: String?
)
