/*
 * Mutable holder pairing a page name with an integer level, which default to null and 0.
 */
package fr.telrobex.yatta.data.tracking.entity

class TrackingEntity {
    @JvmField
    var page: String? = null

    @JvmField
    var level: Int = 0
}
