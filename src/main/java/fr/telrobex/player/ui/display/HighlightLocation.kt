/*
 * Two places where a highlight can be shown: the panel or the timeline.
 */
package fr.telrobex.player.ui.display

enum class HighlightLocation {
    PANEL,
    TIMELINE
}
