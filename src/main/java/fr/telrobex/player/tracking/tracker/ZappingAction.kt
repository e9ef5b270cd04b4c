/*
 * Zapping tracking actions, each carrying a tab name; the show and scroll actions flag the first
 * tab, and CLIC_METADATA adds a nullable cause.
 */
package fr.telrobex.player.tracking.tracker

sealed class ZappingAction {
    internal class TAB_SHOW_METADATA(
        val tab: String,
        val isFirstTab: Boolean,
    ) : ZappingAction()

    internal class SCROLL_METADATA(
        val tab: String,
        val isFirstTab: Boolean,
    ) : ZappingAction()

    internal class CLIC_METADATA(
        val tab: String,
        val cause: String?,
    ) : ZappingAction()

    internal class CLIC_SHOW_METADATA(
        val tab: String,
    ) : ZappingAction()
}
