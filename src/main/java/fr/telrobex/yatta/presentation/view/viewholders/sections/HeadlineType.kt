/*
 * Lists headline kinds; the playlist holder reports PLAYLIST to its adapter.
 */
package fr.telrobex.yatta.presentation.view.viewholders.sections

enum class HeadlineType {
    INVALID, TREND, PLAYLIST
}
