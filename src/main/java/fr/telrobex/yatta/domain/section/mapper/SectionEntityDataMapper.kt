/*
 * Turns stored SectionEntity rows into domain Sections, and filters and orders those lists. filter
 * keeps entities by type according to the given channel id. transform copies each entity's fields
 * and resolves its final type from the headline type. The two sort methods reorder the resulting
 * sections, either by Section's own ordering or by a caller-supplied type sequence.
 */
package fr.telrobex.yatta.domain.section.mapper

import androidx.annotation.VisibleForTesting
import fr.telrobex.yatta.data.section.entity.SectionEntity
import fr.telrobex.yatta.domain.section.Section

class SectionEntityDataMapper {

    /**
     * With an empty channelId, LIVE is dropped while SAME_PROGRAM and RECOMMENDATIONS stay. With a
     * non-empty id, LIVE stays, RECOMMENDATIONS is dropped, and SAME_PROGRAM stays unless the id
     * equals the one excluded string. Every other type is always dropped.
     */
    fun filter(sectionEntities: List<SectionEntity>, channelId: String): List<SectionEntity> {
        // Keeps only live, same program and recommendation sections, depending on the channel
        return sectionEntities.filter {
            (it.type == SectionType.LIVE && channelId.isNotEmpty())
            || (it.type == SectionType.SAME_PROGRAM && channelId != "franceinfo")
            || (it.type == SectionType.RECOMMENDATIONS && isChannelIdEmpty(channelId))
        }
    }

    private fun isChannelIdEmpty(channelId: String): Boolean {
        return channelId.isEmpty()
    }

    fun transform(sectionEntities: List<SectionEntity>): List<Section> {
        return sectionEntities.map { transform(it) }
    }

    fun transform(sectionEntity: SectionEntity): Section {
        return Section().apply {
            type = retrieveSectionType(sectionEntity.type, sectionEntity.headlineType)
            headlineId = sectionEntity.headlineId
            order = sectionEntity.order
            title = sectionEntity.title
            tag = sectionEntity.tag
            target = sectionEntity.target
            categoryId = sectionEntity.categoryId
            link = sectionEntity.link
        }
    }

    @VisibleForTesting
    fun retrieveSectionType(type: SectionType, headlineType: String?): SectionType {
        // For all headlines except sponsored ones, headline can be for MEA or playlists, depending on the content of `headlineType`
        return if (type == SectionType.HEADLINE_SPONSORED) {
            type
        } else {
            // For example, a HEADLINE entity with headlineType "playlist" becomes
            // HEADLINE_PLAYLIST. A null or unrecognised headlineType keeps the stored type.
            when {
                headlineType == HEADLINE_TYPE_TRENDS -> SectionType.MEA
                headlineType == HEADLINE_TYPE_PLAYLIST -> SectionType.HEADLINE_PLAYLIST
                else -> type
            }
        }
    }

    /**
     * Relies on Section being Comparable, so the ordering comes from its compareTo.
     */
    fun sortByOrder(sections: List<Section>): List<Section> {
        return sections.sorted()
    }

    /**
     * Output follows the array order and keeps input order within each type. Types missing from
     * the array are dropped, and a type listed twice repeats its sections: for [MEA, LIVE],
     * sections of type LIVE, MEA, LIVE become MEA, LIVE, LIVE.
     */
    fun sortByType(sections: List<Section>, sectionTypeOrder: Array<SectionType>): List<Section> {
        return sectionTypeOrder.flatMap { type -> sections.filter { it.type == type } }
    }

    companion object {
        const val HEADLINE_TYPE_TRENDS: String = "mise_en_avant"
        const val HEADLINE_TYPE_PLAYLIST = "playlist"
    }

}
