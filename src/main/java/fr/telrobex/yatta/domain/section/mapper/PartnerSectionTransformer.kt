/*
 * Turns a partner section item into a DisplayablePartnerSection that always uses the playlist view
 * type and copies the id, label, marker and section path.
 */
package fr.telrobex.yatta.domain.section.mapper

import fr.telrobex.common.domain.Item
import fr.telrobex.yatta.domain.partner.DisplayablePartnerSection
import fr.telrobex.yatta.presentation.view.common.ViewType

class PartnerSectionTransformer {

    fun transformPartnerSection(item: Item.PartnerSectionItem) =
        DisplayablePartnerSection(
            item.id,
            ViewType.CONTENT_IN_PLAYLIST,
            item.label,
            item.markerPiano,
            item.sectionPath
        )
}
