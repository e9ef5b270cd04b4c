/*
 * See-more callback keyed by section type; callers may omit seeMoreUrl, which defaults to null.
 */
package fr.telrobex.yatta.presentation.view.common.listeners

import fr.telrobex.yatta.domain.section.mapper.SectionType

interface OnSeeMoreClickListener {
    fun onSeeMoreClick(videoSectionType: SectionType, sliderTitle: String?, seeMoreUrl: String? = null)
}
