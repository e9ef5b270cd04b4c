/*
 * Holds the default zone for recommendation sliders that have no playlist name.
 */
package fr.telrobex.yatta.data.analytics.trackers

internal const val recommendationZone = "recommande_pour_vous"
