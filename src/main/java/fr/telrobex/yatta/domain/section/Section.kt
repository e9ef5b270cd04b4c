/*
 * Base model for a page section, with mutable display and navigation fields, a random UUID fixed
 * per instance, and a type that subclasses override. Sections sort by their order field alone.
 */
package fr.telrobex.yatta.domain.section

import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.section.mapper.SectionType
import java.util.UUID

open class Section : Comparable<Section> {
    open var originType: String? = null
    var headlineId = 0
    var order = 0
    open var title: String? = null
    var tag: String? = null
    var target: String? = null
    var categoryId: String? = null
    var link: String? = null
    open var contents: List<Content>? = null
    var enableSeeMore = false
    var seeMoreUrl: String? = null
    var isEditorialized = false
    var isSponsored = false
    var isLastSubTag = false
    var seeMoreThemeUrl: String? = null
    var program: Content? = null

    /**
     * Made once per construction, so a data-class copy of a subclass gets a new id.
     */
    val uuid: UUID = UUID.randomUUID()

    open var type: SectionType = SectionType.INVALID

    /**
     * Compares order alone: orders 2 and 5 give -1, and equal orders give 0 whatever the other
     * fields hold.
     */
    override fun compareTo(other: Section): Int {
        return when {
            this.order < other.order -> -1
            this.order > other.order -> 1
            else -> 0
        }
    }
}
