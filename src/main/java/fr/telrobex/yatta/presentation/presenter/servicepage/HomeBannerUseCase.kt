/*
 * Inserts the repository's home event banner into a static page's section list and returns the
 * modified copy. When there is no banner, the page comes back unchanged. Placement is decided by a
 * fixed priority: directly after the first sponsored playlist, otherwise directly before the first
 * recommendations link. If neither exists, the banner goes at index 3, capped at the list size.
 */
package fr.telrobex.yatta.presentation.presenter.servicepage

import fr.telrobex.common.data.repositories.HomeEventBannerRepository
import fr.telrobex.common.domain.LinkType
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.Section
import fr.telrobex.yatta.presentation.utils.plusAfter
import fr.telrobex.yatta.presentation.utils.plusBefore
import kotlin.math.min

class HomeBannerUseCase(
    private val homeEventBannerRepository: HomeEventBannerRepository
) {

    suspend fun addHomeEventBanner(page: Page.StaticPage): Page.StaticPage {
        // A null banner short-circuits and leaves the page untouched.
        val homeEventBanner = homeEventBannerRepository.getHomeEventBanner() ?: return page
        val sectionBanner = Section.EventBanner(homeEventBanner)
        val siteCulteAnchorSection: Section? =
            page.collections.firstOrNull { it is Section.Playlist && it.isSponsored }
        return when {
            siteCulteAnchorSection != null -> page.copy(
                collections = page.collections.plusAfter(
                    indexElement = siteCulteAnchorSection,
                    addedElement = sectionBanner
                )
            )

            page.collections.any { it is Section.Link && it.type == LinkType.RECOMMENDATIONS } -> {
                // first cannot throw here because the any check in the branch condition already
                // found a match.
                val recommendationSection =
                    page.collections.first { it is Section.Link && it.type == LinkType.RECOMMENDATIONS }
                page.copy(
                    collections = page.collections.plusBefore(
                        indexElement = recommendationSection,
                        addedElement = sectionBanner
                    )
                )
            }

            else -> { // Else position it after the third section
                page.copy(
                    collections = page.collections
                        .toMutableList()
                        .apply {
                            // min keeps the index valid: with 2 sections the banner goes at index
                            // 2, the end; with 5 it goes at index 3 and becomes the fourth
                            // section.
                            add(min(this.size, SITE_CULTE_SECTION_POSITION), sectionBanner)
                        }
                )
            }
        }
    }

    companion object {
        private const val SITE_CULTE_SECTION_POSITION = 3
    }
}
