/*
 * Immutable pairing of a tracking configuration id with its domain.
 */
package fr.telrobex.tracking.models

data class TrackingConfig(
    val id: Int,
    val domain: String
)
