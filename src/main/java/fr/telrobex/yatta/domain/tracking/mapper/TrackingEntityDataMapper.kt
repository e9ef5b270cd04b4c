/*
 * Turns a data-layer tracking entity into a domain Tracking by copying its level and page; a null
 * input gives null.
 */
package fr.telrobex.yatta.domain.tracking.mapper

import fr.telrobex.yatta.data.tracking.entity.TrackingEntity
import fr.telrobex.yatta.domain.tracking.Tracking

class TrackingEntityDataMapper {

    fun transform(trackingEntity: TrackingEntity?) = trackingEntity?.let {
        Tracking().apply {
            level = it.level
            page = it.page
        }
    }
}
