/*
 * Holds one tracking event's timing, both as text and in seconds, with its beacon URLs.
 */
package fr.telrobex.player.webservice.model.mediatailor

data class TrackingEvent (
    @Suppress("ArrayInDataClass")
    val beaconUrls: List<String>,
    val duration: String,
    val durationInSeconds: Double,
    val eventId: String,
    val eventType: String,
    val startTime: String,
    val startTimeInSeconds: Double)
