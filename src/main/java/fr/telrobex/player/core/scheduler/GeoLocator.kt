/*
 * Gives the user's country code as a string.
 */
package fr.telrobex.player.core.scheduler

interface GeoLocator {
    suspend fun getUserCountryCode(): String
}
