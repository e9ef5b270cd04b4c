/*
 * Holds the result of loading one event page: its label, event, EPG flag, display sections,
 * optional live video and optional tracking markers.
 */
package fr.telrobex.yatta.domain.event

import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.TrackingMarker
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.section.Section

data class EventResponse(
    val label: String,
    val event: Item.Event,
    val hasEpg: Boolean,
    val section: List<Section>,
    val live: Video?,
    val markerPiano: MarkerPiano?,
    val marker: TrackingMarker?,
)
