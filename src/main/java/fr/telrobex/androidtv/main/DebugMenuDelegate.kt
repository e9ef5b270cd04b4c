package fr.telrobex.androidtv.main

/**
 * Delegate managing debug menu functionality.
 */
object DebugMenuDelegate {
    /**
     * Compile-time constant, so the debug menu stays off in this build.
     */
    const val isDebugMenuEnabled: Boolean = false
}
