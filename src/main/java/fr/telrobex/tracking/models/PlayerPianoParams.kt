/*
 * Holds player tracking parameters; position can still change after construction.
 */
package fr.telrobex.tracking.models

data class PlayerPianoParams(
    val markerPiano: MarkerPiano?,
    val sliderType: String,
    var position: String,
    val contentId: String?
)
