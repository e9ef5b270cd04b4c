/*
 * Sealed base for page events, which forwards the event name to TrackingPianoEvent.
 */
package fr.telrobex.tracking.models

sealed class EventPage(event: String) : TrackingPianoEvent(event)
