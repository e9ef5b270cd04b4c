/*
 * Reports the position of a section that has no content.
 */
package fr.telrobex.yatta.presentation.view.common.listeners

interface OnHideEmptyContentListener {
    fun onEmptyContent(sectionPosition: Int)
}
