package fr.telrobex.common.domain

import fr.telrobex.tracking.models.MarkerPiano
import java.util.Date

/**
 * Sealed: a `when` over Item without else must cover every subtype, so adding one fails to compile
 * there until handled.
 */
sealed class Item {

    abstract val id: Int

    data class Discipline(override val id: Int, val name: String, val pictoUrl: String) : Item()

    /**
     * category, dates and description lack defaults, so callers must pass them, even as null.
     */
    data class Event(
        override val id: Int,
        val label: String,
        val path: String,
        val images: Images,
        val type: ItemType? = null,
        val category: Category?,
        val headlineTitle: String? = null,
        val markerPiano: MarkerPiano? = null,
        val beginDate: Date?,
        val endDate: Date?,
        val description: String?,
        val isSponsored: Boolean = false,
        val labelEdito: String? = null,
        val offer: String? = null
    ) : Item()

    data class Diffusion(
        override val id: Int,
        val siId: String?,
        val path: String,
        val label: String,
        val images: Images,
        val url: String? = null,
        val headlineTitle: String? = null,
        val synopsis: String? = null,
        val type: String? = null,
        val markerPiano: MarkerPiano? = null,
        val isPartner: Boolean = false,
        val labelEdito: String? = null,
        val offer: String? = null
    ) : Item()
}
