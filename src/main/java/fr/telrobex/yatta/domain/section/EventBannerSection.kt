/*
 * Wraps a single event banner as a section with the home event banner type.
 */
package fr.telrobex.yatta.domain.section

import fr.telrobex.common.domain.EventBanner
import fr.telrobex.yatta.domain.section.mapper.SectionType

data class EventBannerSection(val eventBanner: EventBanner) : Section() {

    override var type = SectionType.HOME_EVENT_BANNER
}
