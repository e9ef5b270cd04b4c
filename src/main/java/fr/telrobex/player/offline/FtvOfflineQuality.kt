/*
 * Spritesheet quality levels; only HIGH changes the decoding configuration.
 */
package fr.telrobex.player.offline

import java.io.Serializable

enum class FtvOfflineQuality(private val value: Int) : Serializable {
    LOW(0), MEDIUM(1), HIGH(2)
}
