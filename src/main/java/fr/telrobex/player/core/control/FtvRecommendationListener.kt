package fr.telrobex.player.core.control

/**
 * Marker interface with no members, so implementing it requires no methods.
 */
interface FtvRecommendationListener
