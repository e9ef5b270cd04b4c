/*
 * Callback for a see-more action on a whole Section, with an optional slider title.
 */
package fr.telrobex.yatta.presentation.view.common.listeners

import fr.telrobex.yatta.domain.section.Section

interface NewOnSeeMoreClickListener {
    fun onSeeMoreClick(section: Section, sliderTitle: String?)
}
