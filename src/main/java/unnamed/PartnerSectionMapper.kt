/*
 * Maps a partner section item to a displayable section of the content-in-playlist view type,
 * copying its id, label, marker and path.
 */
package unnamed

import fr.telrobex.yatta.domain.partner.DisplayablePartnerSection

class PartnerSectionMapper {

    fun map(item: PartnerSectionItem): DisplayablePartnerSection {
        return DisplayablePartnerSection(
            id = item.itemId,
            type = ViewType.CONTENT_IN_PLAYLIST,
            title = item.label,
            markerPiano = item.markerPiano,
            sectionPath = item.sectionPath,
        )
    }
}
