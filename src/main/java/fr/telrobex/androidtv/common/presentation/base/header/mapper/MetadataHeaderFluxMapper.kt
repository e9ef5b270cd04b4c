/*
 * Picks the header for a flux. When the flux has an event, the event mapper's result is returned
 * and the video is ignored. Otherwise the video goes to the integral or unitaire mapper by its
 * type. A flux with neither gives null.
 */
package fr.telrobex.androidtv.common.presentation.base.header.mapper

import fr.telrobex.androidtv.common.presentation.base.header.VideoPageUiState
import fr.telrobex.common.domain.Item

/**
 * Mapper to convert an [Item.Flux] into a [VideoPageUiState], using its event first, then its video.
 */
class MetadataHeaderFluxMapper(
    private val eventMapper: MetadataHeaderEventMapper,
    private val integralMapper: MetadataHeaderIntegralMapper,
    private val unitaireMapper: MetadataHeaderUnitaireMapper,
) {

    fun map(item: Item.Flux): VideoPageUiState? {
        item.event?.let { eventMapper.map(it) }?.let { return it }
        return when (val video = item.video) {
            is Item.Integral -> integralMapper.map(video)
            is Item.Unitaire -> unitaireMapper.map(video)
            null -> null
        }
    }
}
