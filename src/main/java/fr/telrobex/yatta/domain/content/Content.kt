/*
 * Roots the sealed content hierarchy. Each instance gets a random UUID when it is built, holds
 * mutable tracking, marker and section-title state, and derives diffusion logos from its offer.
 */
package fr.telrobex.yatta.domain.content

import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.yatta.commonfeatures.utils.DiffusionUtils
import fr.telrobex.yatta.domain.tracking.Tracking
import fr.telrobex.yatta.newdesign.DiffusionLogos
import fr.telrobex.yatta.presentation.view.common.ContentViewType
import java.util.UUID
import kotlin.jvm.JvmField

sealed class Content : ContentViewType {
    /**
     * The uuid is declared in the class body, so data subclasses leave it out of equals; two
     * contents with equal fields still get different uuids.
     */
    val uuid: UUID = UUID.randomUUID()
    open val id: Any? = null
    @JvmField
    var tracking: Tracking? = null
    open var markerPiano: MarkerPiano? = null
    var sourceSectionTitle: String? = ""

    // Logos are derived from the offer; content kinds without an offer have none.
    val logos: DiffusionLogos? get() {
        // The when must cover every sealed subclass, so adding a direct Content subclass forces a
        // new case here.
        val offer: String? = when (this) {
            is Video -> this.offer
            is ContentNotVideo -> this.offer
            is DisplayableContent,
            is DisplayableRegion,
            is FranceInfoMeaImage -> null
        }
        // A null offer, or a kind that has none, returns null without calling DiffusionUtils.
        offer?.let {
            return DiffusionUtils.getLogos(it)
        }
        return null
    }
}
