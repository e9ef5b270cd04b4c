/*
 * A headline playlist section fixed to SectionType.LIVE that passes every flag and listener
 * straight to its parent. The only extra behaviour happens at construction.
 */
package fr.telrobex.yatta.presentation.view.viewholders.sections

import android.view.View
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.presentation.view.common.listeners.OnHideEmptyContentListener
import fr.telrobex.yatta.presentation.view.common.listeners.OnItemContentClickListener
import fr.telrobex.yatta.presentation.view.common.listeners.OnSeeMoreClickListener

class EventLiveViewHolder(
    view: View,
    itemContentClickListener: OnItemContentClickListener?,
    emptyContentListener: OnHideEmptyContentListener?,
    withDivider: Boolean,
    withHeader: Boolean,
    withBadge: Boolean,
    seeMoreClickListener: OnSeeMoreClickListener?
) : HeadlinePlaylistSectionViewHolder(
    view,
    itemContentClickListener,
    emptyContentListener,
    withDivider,
    withHeader,
    withBadge,
    seeMoreClickListener,
    SectionType.LIVE
) {

    init {
        // See-more is enabled only when a listener is given; with null, the parent's default state
        // is left as is.
        seeMoreClickListener?.let {
            enableSeeMore()
        }
    }
}
