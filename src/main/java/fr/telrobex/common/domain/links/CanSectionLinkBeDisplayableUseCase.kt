package fr.telrobex.common.domain.links

import fr.telrobex.cmp.CmpWrapper
import fr.telrobex.common.domain.LinkType

class CanSectionLinkBeDisplayableUseCase(private val cmpWrapper: CmpWrapper) {

    /**
     * Hide this [Section.Link] if we have no user consent yet.
     */
    operator fun invoke(type: LinkType): Boolean = when (type) {
        // Only these two types depend on consent; every other link type is always displayable.
        LinkType.SIMILAR_TO_LAST_WATCHED,
        LinkType.RECOMMENDATIONS
        -> cmpWrapper.consentState.value == true

        else -> true
    }
}
