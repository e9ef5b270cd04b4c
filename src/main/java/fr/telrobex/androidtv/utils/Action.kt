/*
 * Open base action with optional labels and a no-op default callback.
 */
package fr.telrobex.androidtv.utils

open class Action(
    open val text: String? = null,
    open val description: String? = null,
    open val execute: () -> Unit = {},
)
