/*
 * Interests section holding content items and an optional bottom label, tagged with the interests
 * type and origin value.
 */
package fr.telrobex.yatta.domain.section

import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.section.mapper.SectionOriginType
import fr.telrobex.yatta.domain.section.mapper.SectionType

data class InterestsSection(override var title: String?, val content: List<Content>, val bottomItemLabel: String? = null) : Section() {

    override var type = SectionType.INTERESTS

    override var originType: String? = SectionOriginType.INTERESTS.value

    /**
     * Copies the constructor list into the base contents property.
     */
    override var contents: List<Content>? = content
}
