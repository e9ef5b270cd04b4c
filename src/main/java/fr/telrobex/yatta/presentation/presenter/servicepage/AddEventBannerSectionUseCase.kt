/*
 * Inserts an event banner section into a list of sections when the repository returns a banner.
 * The result is a new mutable copy, so the caller's list is left as it was.
 */
package fr.telrobex.yatta.presentation.presenter.servicepage

import fr.telrobex.common.data.repositories.HomeEventBannerRepository
import fr.telrobex.common.domain.LinkType
import fr.telrobex.common.domain.Section

class AddEventBannerSectionUseCase(
    private val homeEventBannerRepository: HomeEventBannerRepository
) {

    companion object {
        private const val defaultInsertIndex = 3
    }

    suspend operator fun invoke(sections: List<Section>): List<Section> {
        // With no banner, the input list is returned as is, with nothing inserted.
        val eventBanner = homeEventBannerRepository.getHomeEventBanner() ?: return sections

        val eventBannerSection = Section.EventBanner(eventBanner = eventBanner)

        val sponsoredPlaylistSectionIndex =
            sections.indexOfFirst { it is Section.Playlist && it.isSponsored }
        val recommendationsSectionIndex = sections.indexOfFirst {
            it is Section.Link && it.type == LinkType.RECOMMENDATIONS
        }

        // The banner goes just after the first sponsored playlist, else just before the first
        // recommendations link, else at index 3, capped at the list size. For example, two
        // sections give index 2, which appends the banner.
        val insertIndex = when {
            sponsoredPlaylistSectionIndex != -1 -> sponsoredPlaylistSectionIndex + 1
            recommendationsSectionIndex != -1 -> recommendationsSectionIndex
            else -> minOf(sections.size, defaultInsertIndex)
        }

        return sections.toMutableList().apply {
            add(insertIndex, eventBannerSection)
        }
    }
}
