/*
 * Loads a tag page and turns it into one of two responses, chosen by how many collections the page
 * holds. A single playlist collection becomes a SubTagResponse of transformed items plus the
 * playlist's origin type. Two or more collections become a TagResponse: each one is transformed,
 * stripped of sub-tag contents, and filtered by section type and emptiness. A missing page, no
 * collections, or a lone collection that is not a playlist gives a failure holding a TagException.
 */
package fr.telrobex.yatta.domain.tag.usecase

import fr.telrobex.common.domain.repositories.TagPageRepository
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.section.mapper.ProxyItemTransformer
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.domain.tag.Tag
import fr.telrobex.yatta.domain.tag.TagType

class TagUseCase(
    private val tagPageRepository: TagPageRepository,
    private val itemTransformer: ProxyItemTransformer,
    private val sectionTransformer: ProxySectionTransformer
) {

    /**
     * Changes each section in place through apply and returns the same objects. It drops Tag
     * contents whose type is sub_tag, and null contents become an empty list.
     */
    private fun removeSubTagContents(sections: List<Section>) = sections.map { section ->
        section.apply {
            contents = section.contents
                ?.filter {
                    (it !is Tag) || it.type != TagType.SubTag.value
                }
            ?: emptyList()
        }
    }

    private fun extractPlaylistContents(collections: List<fr.telrobex.common.domain.Section>): List<Content> {
        // first() throws if no Playlist is present; fetchTagsPage calls this only after it has
        // checked that the lone collection is a Playlist.
        val items =
            collections.filterIsInstance<fr.telrobex.common.domain.Section.Playlist>().first().items
        return items
            .mapNotNull { itemTransformer.transform(it) }
    }

    private fun transformSections(collections: List<fr.telrobex.common.domain.Section>) =
        collections
            .map { sectionTransformer.transform(it) }
            .run { removeSubTagContents(this) }
            .filter { allowedSectionTypes().contains(it.type) }
            .filterNot { it.contents?.isEmpty() == true }


    private fun allowedSectionTypes() = listOf(
        SectionType.MEA,
        SectionType.MEA_UNIQUE,
        SectionType.DISCIPLINE,
        SectionType.HEADLINE_PLAYLIST,
        SectionType.HEADLINE_SPONSORED,
        SectionType.ARTICLE,
        SectionType.TAGS
    )

    /**
     * Only Playlist and Link sections carry an origin type.
     */
    private fun fr.telrobex.common.domain.Section.resolveOriginType() = when (this) {
        is fr.telrobex.common.domain.Section.Playlist -> originType
        is fr.telrobex.common.domain.Section.Link -> originType
        else -> ""
    }

    sealed class TagPageResponse {
        data class SubTagResponse(val items: List<Content>, val type: String?) : TagPageResponse()

        data class TagResponse(val collection: List<Section>) : TagPageResponse()

        data class TagException(val error:String) : Throwable(error)
    }

    /**
     * Checks run in order, so a one-item page reaches the sub-tag branch only once that item is
     * known to be a Playlist.
     */
    suspend fun fetchTagsPage(tagPath: String): Result<TagPageResponse> =
        when (val page = tagPageRepository.getTagPage(tagPath)) {
            null -> Result.failure(TagPageResponse.TagException("Error page"))
            else ->
                if (page.collections.isEmpty()) Result.failure(TagPageResponse.TagException("collections empty"))
                else if (page.collections.size == 1 && page.collections.first() !is fr.telrobex.common.domain.Section.Playlist)
                    Result.failure(TagPageResponse.TagException("playlist missing"))
                else if (page.collections.size == 1) Result.success(TagPageResponse.SubTagResponse(
                    extractPlaylistContents(page.collections),
                    page.collections.first().resolveOriginType()))
                else Result.success(TagPageResponse.TagResponse(transformSections(page.collections)))
        }
}
