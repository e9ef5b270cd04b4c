/*
 * Declares a single call for recording a named screen view, leaving the destination to
 * implementations.
 */
package fr.telrobex.yatta.data.tracking

interface InterstitialScreenTracker {
    fun trackScreen(screen: String)
}
