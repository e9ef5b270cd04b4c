package fr.telrobex.yatta.data.content.entity

import fr.telrobex.yatta.data.tracking.entity.TrackingEntity

/**
 * Base model class that holds [TrackingEntity] information.
 */
open class ContentEntity {
    /**
     * Null when the content carries no tracking information.
     */
    var trackingEntity: TrackingEntity? = null
}
