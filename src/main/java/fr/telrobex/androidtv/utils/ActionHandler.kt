/*
 * Generic contract for receiving events of one type, one at a time.
 */
package fr.telrobex.androidtv.utils

interface ActionHandler<T> {
    fun handle(event: T)
}
