package fr.telrobex.common.domain

import fr.telrobex.tracking.models.MarkerPiano
import java.util.Date

/**
 * Sealed, so an exhaustive `when` over Item stops compiling until a new subclass added here is
 * handled.
 */
sealed class Item {

    /**
     * Category, type and collectionPath have no defaults, so callers must pass them explicitly,
     * even as null.
     */
    data class Collection(
        override val id: Int,
        override val minAge: Int? = null,
        val label: String,
        val labelEdito: String? = null,
        val description: String,
        val channel: String? = null,
        val partner: String? = null,
        val offer: String? = null,
        val category: Category?,
        val images: Images,
        val type: String?,
        val headlineTitle: String? = null,
        val markerPiano: MarkerPiano? = null,
        val isSponsored: Boolean = false,
        val collectionPath: String?
    ) : Item()

    data class Composite(
        override val id: Int,
        val label: String,
        val path: String,
        val type: String?,
        val beginDate: Date?,
        val endDate: Date?,
        val images: Images
    ) : Item()

}
