/*
 * Binds a MultiSection row by passing the section, the item and see-more listeners, the optional
 * slider callback and the sponsored flag to MultiSection.configure; the holder keeps no state of
 * its own. onSliderClick defaults to null and isSponsored to false, so callers can leave them out.
 */
package fr.telrobex.yatta.presentation.view.adapters.sections

import android.view.View

import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.presentation.view.common.listeners.NewOnSeeMoreClickListener
import fr.telrobex.yatta.presentation.view.common.listeners.OnItemContentClickListener
import fr.telrobex.yatta.presentation.view.viewholders.sections.BaseViewHolder
import fr.telrobex.yatta.presentation.view.views.sections.MultiSection

class SectionGridViewHolder(itemView: View) : BaseViewHolder(itemView) {

    fun onBindViewHolder(
        view: MultiSection,
        section: Section,
        listener: OnItemContentClickListener,
        seeAllListener: NewOnSeeMoreClickListener,
        onSliderClick: ((Section, Content?, Int?) -> Unit)? = null,
        isSponsored: Boolean = false
    ) {
        view.configure(listener, seeAllListener, onSliderClick, section, isSponsored)
    }

}
