/*
 * Holds display values for one MEA card as immutable data; callers pass only the fields they need,
 * and the others keep their defaults.
 */
package fr.telrobex.yatta.design.molecule.displayable

import fr.telrobex.yatta.design.atom.CsaUtils

/**
 * id accepts any type, and equality compares it too.
 */
data class DisplayableMEACard(
        val labelStamp: DisplayableLabelStamp? = null,
        val csaType: CsaUtils.CsaType = CsaUtils.CsaType.ALL_PUBLIC,
        val backgroundImageUrl: String? = null,
        val episodeTitle: String? = null,
        val channel: String? = null,
        val isPartner: Boolean = false,
        val isPartnerLogVisible: Boolean = false,
        val category: String? = null,
        val id: Any? = null
)
