/*
 * Checks whether a section link may be shown, and fetches it from the repository only if so;
 * otherwise returns null without fetching.
 */
package fr.telrobex.common.domain.links

import fr.telrobex.common.domain.Section

/**
 * Fetch the [Section.Link] only if it can be displayed
 */
class GetSectionLinkUseCase(
    private val linkRepository: LinkRepository,
    private val canSectionLinkBeDisplayableUseCase: CanSectionLinkBeDisplayableUseCase
) {

    suspend operator fun invoke(item: Section.Link) = if (canSectionLinkBeDisplayableUseCase(
            item.type
        )
    ) {
        // Relies on the default removeEmptyPlaylist of true.
        linkRepository.fetch(item)
    } else {
        // Fetch can also return null, so a null result does not tell callers which case happened.
        null
    }
}
