/*
 * Two possible outcomes returned by the sweep that removes outdated Watch Next items.
 */
package fr.telrobex.androidtv.watchnext.domain

sealed class WatchNextCleaner {
    data object Success : WatchNextCleaner()
    data object Failure : WatchNextCleaner()
}
