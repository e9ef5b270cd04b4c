/*
 * Describes an action with an optional text and description, plus a callback on T that defaults to
 * a no-op.
 */
package fr.telrobex.androidtv.utils

open class UiAction<T>(
    open val text: String? = null,
    open val description: String? = null,
    open val execute: (T) -> Unit = {}
)
