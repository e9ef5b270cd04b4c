/*
 * Keeps a LinkRepository and a CanSectionLinkBeDisplayableUseCase as private constructor
 * properties.
 */
package unnamed

import fr.telrobex.common.domain.links.CanSectionLinkBeDisplayableUseCase
import fr.telrobex.common.domain.links.LinkRepository

class SectionLinkDisplayChecker(
    private val linkRepository: LinkRepository,
    private val canSectionLinkBeDisplayableUseCase: CanSectionLinkBeDisplayableUseCase
)
