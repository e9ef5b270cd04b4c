package fr.telrobex.player.core.scheduler

/**
 * Gives the A/B tests enabled for this device.
 */
interface ABTestRetriever {
    suspend fun retrieve(): List<String>
}
