/*
 * Pairs a clicked content item with the section it was in and its position.
 */
package fr.telrobex.yatta.presentation

import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.section.Section

data class ClickedContent(
    val section: Section,
    val content: Content,
    val position: Int,
)
