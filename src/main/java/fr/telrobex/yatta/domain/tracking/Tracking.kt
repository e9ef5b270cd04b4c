package fr.telrobex.yatta.domain.tracking

/**
 * The page and level a content is tracked under, as [mapper.TrackingEntityDataMapper] copies them.
 */
class Tracking {
    var level: Int = 0
    var page: String? = null
}
