/*
 * Maps each LinkType constant one-to-one onto the SectionType used to build sections, with UNKNOWN
 * mapped to INVALID.
 */
package fr.telrobex.yatta.domain.section.mapper

import fr.telrobex.common.domain.LinkType

class LinkTypeTransformer {

    /**
     * This when is an expression over an enum with no else branch, so it must stay exhaustive, and
     * a new LinkType will not compile until it is mapped here.
     */
    fun transform(type: LinkType) = when (type) {
        LinkType.RESUMABLE_VIDEOS -> SectionType.SEEK_VIDEO
        LinkType.RECOMMENDATIONS -> SectionType.RECOMMENDATIONS
        LinkType.BOOKMARK_VIDEOS -> SectionType.BOOKMARK_VIDEO
        LinkType.BOOKMARK_PROGRAMS -> SectionType.BOOKMARK_PROGRAM
        LinkType.INTERESTS -> SectionType.INTERESTS
        LinkType.BOOKMARKS -> SectionType.BOOKMARKS
        LinkType.SIMILAR_TO_LAST_WATCHED -> SectionType.SIMILAR_TO_LAST_WATCHED
        LinkType.UNKNOWN -> SectionType.INVALID
    }
}
