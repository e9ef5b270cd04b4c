package fr.telrobex.yatta.presentation.presenter.home

import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.section.mapper.SectionType

private const val maxItems = 20

// Only bookmark and seek-video sections are capped at maxItems entries.
internal fun limitContents(
    section: Section,
    contents: List<Content>
): List<Content> {
    return when (section.type) {
        SectionType.BOOKMARKS,
        SectionType.SEEK_VIDEO -> contents.take(maxItems)
        else -> contents
    }
}

/**
 * True only for bookmark or seek-video sections holding more than maxItems: 21 entries gives true,
 * exactly 20 gives false, so it flags exactly when limitContents drops items.
 */
internal fun exceedsLimit(
    section: Section,
    contents: List<Content>
): Boolean {
    return when (section.type) {
        SectionType.BOOKMARKS,
        SectionType.SEEK_VIDEO -> contents.size > maxItems
        else -> false
    }
}
