/*
 * Sealed event type for the kids screen, including FetchPage.
 */
package fr.telrobex.androidtv.kids

sealed class KidsEvent {
    data object FetchPage : KidsEvent()
}
