package fr.telrobex.player.webservice.model.mediatailor

/**
 * The ad tracking of a MediaTailor session: its ad breaks (avails), each with its ads and their
 * tracking events.
 */
data class MediaTailorTracking(
    val avails: List<Avail>?
) {
    data class Avail(
        val ads: List<Ad>
    )

    data class Ad(
        val trackingEvents: List<TrackingEvent>
    )
}
