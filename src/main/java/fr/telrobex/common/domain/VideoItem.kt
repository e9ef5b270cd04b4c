/*
 * Sealed base that declares the properties shared by video items.
 */
package fr.telrobex.common.domain

import fr.telrobex.tracking.models.MarkerPiano

sealed class VideoItem : Item() {
    abstract val title: String
    abstract val diffusion: Diffusion?
    abstract val isLoginNeeded: Boolean
    abstract var percentage: Int?
    abstract val markerPiano: MarkerPiano?
    abstract val siId: String
    abstract val offer: String?
    abstract val isLive: Boolean

    override fun uuid(): String {
        // Joins id, siId and the diffusion path, adding no path when diffusion is null; for
        // example, id 5 and siId "a" give "5a".
        return id.toString() + siId + (diffusion?.path ?: "")
    }
}
