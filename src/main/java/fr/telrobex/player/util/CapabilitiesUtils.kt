/*
 * Joins known and default capability names with "+", giving "drm2+mlt+spr+p2p" while the known set
 * is empty.
 */
package fr.telrobex.player.util

internal object CapabilitiesUtils {

    private val knownCapabilities: Set<String> = emptySet()
    private val defaultCapabilities: List<String> = listOf("drm2", "mlt", "spr", "p2p")

    fun getCapabilities(): String {
        val capabilities = knownCapabilities + defaultCapabilities
        return capabilities.joinToString(separator = "+")
    }
}
