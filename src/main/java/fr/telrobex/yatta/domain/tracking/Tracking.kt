package fr.telrobex.yatta.domain.tracking

/**
 * The tracking level and page a content was delivered with (copied from the data layer's
 * TrackingEntity by TrackingEntityDataMapper).
 */
class Tracking {
    var level: Int = 0
    var page: String? = null
}
