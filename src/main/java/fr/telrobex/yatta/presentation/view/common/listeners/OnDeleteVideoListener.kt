/*
 * onDeleteVideo receives the video, its position, its section type and a confirmDelete action to
 * run; onDeleteVideoError reports a failure.
 */
package fr.telrobex.yatta.presentation.view.common.listeners

import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.domain.content.Video

interface OnDeleteVideoListener {
    fun onDeleteVideo(item: Video, position: Int, origin: SectionType, confirmDelete: () -> Unit)
    fun onDeleteVideoError()
}
